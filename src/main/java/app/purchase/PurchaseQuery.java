/*
 * Queries current purchases. It registers a one-shot BillingResultListener on the billing
 * provider, then queues a BillingTask on TaskExecutor. The listener removes itself and forwards to
 * the QueryListener on the first purchases update. It also forwards early, with a null list, when
 * setup ends with a non-zero code.
 */
package app.purchase;

import android.util.Log;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

import app.billing.BillingListenerRegistry;
import app.billing.BillingManager;
import app.billing.BillingProvider;
import callbacks.BillingResultListener;
import callbacks.QueryListener;
import encoding.BillingTask;
import executor.TaskExecutor;

public final class PurchaseQuery extends PurchaseBase {
    public static final int RESULT_OK = 0;

    public PurchaseQuery(BillingProvider client) {
        super(client);
    }

    public final void queryPurchases(final QueryListener listener) {
        BillingListenerRegistry registry = (BillingListenerRegistry) this.billing;
        BillingResultListener updateListener = new BillingResultListener() {
            @Override
            public final void onSetupFinished(int setup) {
                // A setup code of 0 is ignored, and the listener waits for the purchases update.
                if (setup != 0) {
                    ((BillingListenerRegistry) PurchaseQuery.this.billing).removeListener(this);
                    listener.onQueryResult(setup, null);
                }
            }

            @Override
            public final void onBillingServiceDisconnected() {
            }

            @Override
            public final void onPurchasesUpdated(int resultCode, final List<MTGPurchase> purchases) {
                if (resultCode != 0) {
                    Log.e("f", "onPurchasesUpdated resultCode = " + resultCode);
                } else {
                    Log.i("f", "onPurchasesUpdated resultCode = " + resultCode);
                }
                ((BillingListenerRegistry) PurchaseQuery.this.billing).removeListener(this);
                listener.onQueryResult(resultCode, purchases);
            }
        };
        // Registered before the task is queued so the result cannot arrive before the listener
        // exists.
        registry.addListener(updateListener);
        BillingManager billingManager = (BillingManager) this.billing;
        TaskExecutor.getInstance().execute(new BillingTask(billingManager, 1));
    }
}
