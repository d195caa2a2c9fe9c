/*
 * Applies a finished purchase query to BillingManager when run. On response code 0 the manager's
 * pending purchase list is replaced with the non-null purchases from the query; any other code
 * keeps the list as it was. In both cases listeners are then notified with the code and the
 * manager's current list.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Objects;

public final class PurchaseQueryResult implements Runnable {
    public final BillingManager manager;
    public final List purchases;
    public final int responseCode;

    public PurchaseQueryResult(BillingManager billingManager, int responseCode, List purchases) {
        this.manager = billingManager;
        this.responseCode = responseCode;
        this.purchases = purchases;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BillingManager billingManager = this.manager;
        int code = this.responseCode;
        List queried = this.purchases;
        Objects.requireNonNull(billingManager);
        if (code == 0) {
            Log.i("n", "Query Purchase successful.");
            // The list is cleared before the null check, so a successful query that returned a
            // null list leaves no pending purchases.
            billingManager.pendingPurchases.clear();
            List<Purchase> queriedPurchases = queried;
            if (queried != null) {
                for (Purchase purchase : queriedPurchases) {
                    if (purchase != null) {
                        billingManager.pendingPurchases.add(purchase);
                    }
                }
            }
        }
        // The notification uses the manager's own list rather than the queried one, so a failed
        // query reports the code together with the earlier purchases.
        this.manager.notifyPurchasesUpdated(this.responseCode, this.manager.pendingPurchases);
    }
}
