package encoding;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingCallbackTask;
import app.billing.BillingManager;

/**
 * A billing step that app.purchase.PurchaseQuery queues on the SDK's executor. Task 1 (the only
 * one called): read the purchases the user owns in Play, in-app first then subscriptions, and hand
 * them to the manager's purchase-update listeners as one list (a failure is reported with a null
 * list).
 */
public final class BillingTask implements BillingCallbackTask {
    public final BillingManager manager;
    public final int task;

    public BillingTask(BillingManager manager, int task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        if (!manager.connected) {
            manager.runWhenReady(this);
            return;
        }
        final List<Purchase> owned = new ArrayList<>();
        manager.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), (inAppResult, inApp) -> {
            if (inAppResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                onResult(inAppResult);
                return;
            }
            owned.addAll(inApp);
            manager.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS).build(), (subsResult, subs) -> {
                if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    onResult(subsResult);
                    return;
                }
                owned.addAll(subs);
                manager.notifyPurchasesUpdated(BillingClient.BillingResponseCode.OK, owned);
            });
        });
    }

    @Override
    public void onResult(BillingResult result) {
        manager.notifyPurchasesUpdated(result.getResponseCode(), null);
    }
}
