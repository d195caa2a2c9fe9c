package store;

import app.billing.BillingCallbackTask;
import app.billing.BillingManager;
import app.purchase.PurchaseManager;
import app.purchase.RestoreManager;

/**
 * The purchase SDK's client: the billing manager, the purchase flow and the restore manager
 * built over it.
 */
public final class StoreClient {
    public final BillingManager billingClient;
    public RestoreManager restoreManager;
    private PurchaseManager purchaseFlow;

    public StoreClient(BillingManager billingClient) {
        this.billingClient = billingClient;
    }

    /** The one purchase flow of this client, built on first use. */
    public synchronized PurchaseManager obtainPurchaseFlow() {
        if (purchaseFlow == null) {
            purchaseFlow = new PurchaseManager(billingClient);
        }
        return purchaseFlow;
    }

    /** Runs the task once the billing client is connected (connecting first if needed). */
    public void execute(BillingCallbackTask task) {
        billingClient.runWhenReady(task);
    }
}
