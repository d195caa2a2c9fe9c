package app.billing;

import billingclient.BillingClientImpl;
import billingclient.BillingResult;
import billingclient.BillingResults;
import billingclient.HistoryTimeoutCallback;
import billingclient.QueryHistoryCallable;

import callbacks.HistoryCallback;

/**
 * Queries purchase history for one product type and passes the converted list to the listener.
 */
public final class QueryPurchaseHistoryTask implements BillingCallbackTask {

    public final String productType;
    public final HistoryCallback listener;
    public final BillingManager billingManager;

    /**
     * A failed connection setup reports its code with a null list, whereas the handler path always
     * passes a list.
     */
    @Override
    public final void onResult(BillingResult billingResult) {
        listener.onHistoryResult(billingResult.responseCode, null);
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
        // A null type fails here, before any request is made.
        if (productType2 == null) {
            throw new IllegalArgumentException("Product type must be set");
        }

        BillingClientImpl billingClient = billingManager.billingClient;
        PurchaseHistoryHandler purchaseHistoryHandler = new PurchaseHistoryHandler(listener);

        BillingResult result;
        if (!billingClient.isReady()) {
            result = BillingResults.NOT_READY;
        } else if (billingClient.submitRequest(new QueryHistoryCallable(billingClient, productType2, purchaseHistoryHandler), 30000L,
                new HistoryTimeoutCallback(purchaseHistoryHandler), billingClient.getMainHandler()) != null) {
            // The request is queued; the handler or HistoryTimeoutCallback reports the result
            // after at most 30000 ms.
            return;
        } else {
            result = billingClient.getErrorResult();
        }

        // A not-ready client or an unqueued request reaches the handler directly. The null records
        // become an empty list there.
        purchaseHistoryHandler.onPurchaseHistory(result, null);
    }
}
