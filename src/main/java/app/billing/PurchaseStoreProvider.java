/*
 * Ties order validation to billing setup. The constructor registers a setup listener on the
 * BillingManager; when setup finishes, the listener removes itself and runs a ValidateTask, built
 * from a VerifierHolder on the same manager, through runWhenReady. getSession lazily builds a
 * single app.purchase.PurchaseManager around the manager and returns that same object on later
 * calls.
 */
package app.billing;

import app.purchase.PurchaseManager;
import app.purchase.RestoreManager;
import app.purchase.ValidateTask;
import app.purchase.VerifierHolder;

import listener.BillingSetupListener;

public final class PurchaseStoreProvider {
    public PurchaseManager cachedSession;
    public RestoreManager purchaseSession;
    public VerifierHolder sessionClient;
    public final BillingManager host;

    public PurchaseStoreProvider(BillingManager billingClient) {
        this.sessionClient = new VerifierHolder(billingClient);
        this.host = billingClient;

        BillingSetupListener setupListener = new BillingSetupListener() {
            @Override
            /**
             * 连接初始化完成后移除自身，并发起订单校验
             */
            public final void onBillingClientSetupFinished() {
                ((BillingListenerRegistry) host).removeListener(this);
                VerifierHolder holder = PurchaseStoreProvider.this.sessionClient;
                // runWhenReady runs the validation at once when connected, or reconnects first.
                host.runWhenReady(new ValidateTask(holder));
            }
        };
        ((BillingListenerRegistry) host).addListener(setupListener);
    }

    public final PurchaseManager getSession() {
        if (cachedSession == null) {
            // The lock is the app.purchase.PurchaseManager class object. The second null check
            // inside it lets only the first caller to take the lock build the session.
            synchronized (PurchaseManager.class) {
                if (cachedSession == null) {
                    BillingManager client = this.host;
                    cachedSession = new PurchaseManager(client);
                }
            }
        }
        return cachedSession;
    }
}
