package store;

import android.content.Context;

import app.billing.BillingManager;
import app.billing.OrderCacheWriter;
import app.billing.PurchaseManager;
import app.billing.PurchaseStoreProvider;
import app.billing.SetupSuccessTask;
import callbacks.PurchaseListener;
import listener.BillingResultListener;

/**
 * Holds the purchase SDK's client; client is null until init.
 */
public final class StoreHolder {
    private static final StoreHolder instance = new StoreHolder();

    public StoreClient client;

    /** Checks the purchases the user owns with the purchase server after the first setup. */
    public PurchaseStoreProvider validator;

    public static StoreHolder getInstance() {
        return instance;
    }

    /**
     * Builds the client on the first call, registering the setup listener on its billing manager
     * and the purchase listener on the purchase store; every call then (re)connects the billing
     * client.
     */
    public synchronized void init(Context context, BillingResultListener setupListener,
                                  PurchaseListener purchaseListener) {
        if (client == null) {
            OrderCacheWriter.cacheDir = context.getFilesDir();
            BillingManager billingManager = new BillingManager(context);
            billingManager.addListener(setupListener);
            PurchaseManager.getInstance().addListener(purchaseListener);
            validator = new PurchaseStoreProvider(billingManager);
            client = new StoreClient(billingManager);
        }
        client.execute(new SetupSuccessTask(client.billingClient));
    }
}
