/*
 * Runs a purchase-history query for one product type once BillingManager is connected, and routes
 * the library's answer through a PurchaseHistoryHandler to the HistoryCallback. If connecting
 * fails, onResult calls the same callback with the failure code and a null list. A completed query
 * always delivers a list, which is empty on failure codes.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchaseHistoryParams;

import callbacks.HistoryCallback;

public final class QueryPurchaseHistoryTask implements BillingCallbackTask {

    public final String productType;
    public final HistoryCallback listener;
    public final BillingManager billingManager;

    @Override
    public final void onResult(BillingResult billingResult) {
        listener.onHistoryResult(billingResult.getResponseCode(), null);
    }

    public QueryPurchaseHistoryTask(final BillingManager billingManager2,
                             final HistoryCallback listener2,
                             final String productType) {
        this.billingManager = billingManager2;
        this.listener = listener2;
        this.productType = productType;
    }

    @Override
    public final void run() {
        String productType2 = productType;
        // The type is checked when the task runs, not when it is built, so a null type throws from
        // inside runWhenReady or the setup callback.
        if (productType2 == null) {
            throw new IllegalArgumentException("Product type must be set");
        }

        // A new handler per run, bound to this task's callback, so each answer goes to the caller
        // that asked.
        PurchaseHistoryHandler purchaseHistoryHandler = new PurchaseHistoryHandler(listener);
        billingManager.billingClient.queryPurchaseHistoryAsync(
                QueryPurchaseHistoryParams.newBuilder().setProductType(productType2).build(),
                purchaseHistoryHandler::onPurchaseHistory);
    }
}
