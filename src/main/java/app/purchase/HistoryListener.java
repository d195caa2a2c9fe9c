/*
 * First step of a two-step history query. It receives the "subs" history result that
 * SubsHistoryQuery requests. On success it starts an "inapp" history query whose result
 * HistoryMerger joins with this list. On failure it reports straight to the query's listener.
 */
package app.purchase;

import com.google.android.gms.measurement.internal.v0_2;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

import app.billing.BillingManager;
import app.billing.BillingProvider;
import app.billing.QueryPurchaseHistoryTask;
import callbacks.HistoryCallback;

public final class HistoryListener implements HistoryCallback {
    public final SubsHistoryQuery query;

    public HistoryListener(SubsHistoryQuery o) {
        query = o;
    }

    @Override
    public final void onHistoryResult(int resultCode, List<MTGPurchase> purchases) {
        if (resultCode == 0) {
            SubsHistoryQuery subsQuery = query;
            v0_2.c("queryIAPHistoryPurchase");
            // True only for a non-null, non-empty first list. HistoryMerger uses it to decide
            // whether to include that list.
            boolean hasInapp = purchases != null && purchases.size() > 0;
            BillingProvider provider = subsQuery.billing;
            HistoryMerger merger = new HistoryMerger(subsQuery, hasInapp, purchases);
            BillingManager billingManager = (BillingManager) provider;
            billingManager.runWhenReady(new QueryPurchaseHistoryTask(billingManager, merger, "inapp"));
        } else {
            SubsHistoryQuery.notifyListener(query, resultCode, purchases);
            // Cleared so that no later notifyListener call reaches the same caller again.
            query.listener = null;
        }
    }
}
