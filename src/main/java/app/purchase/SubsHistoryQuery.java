/*
 * Starts the two-step purchase history query ("subs", then "inapp") and holds the caller's
 * listener, which HistoryListener and HistoryMerger report to through notifyListener.
 */
package app.purchase;

import com.google.android.gms.measurement.internal.v0_2;

import java.util.List;

import app.billing.BillingManager;
import app.billing.BillingProvider;
import app.billing.QueryPurchaseHistoryTask;
import callbacks.QueryListener;

public final class SubsHistoryQuery extends PurchaseBase {
    public QueryListener listener;

    public SubsHistoryQuery(final BillingProvider clt) {
        super(clt);
    }

    public final void querySubsHistory(final QueryListener listener) {
        // Stored on the instance. A second call before the first finishes replaces it, and the
        // first caller gets no report.
        this.listener = listener;
        v0_2.c("querySubsHistoryPurchase");
        BillingProvider client = billing;
        HistoryListener historyListener = new HistoryListener(this);
        BillingManager billingManager = (BillingManager) client;
        billingManager.runWhenReady(new QueryPurchaseHistoryTask(billingManager, historyListener, "subs"));
    }

    /**
     * Skips the report when the listener is null, which happens once it has been cleared after an
     * earlier report.
     */
    public static void notifyListener(final SubsHistoryQuery query, final int resultCode, final List mtgPurchaseList) {
        if (query.listener != null) {
            query.listener.onQueryResult(resultCode, mtgPurchaseList);
        }
    }
}
