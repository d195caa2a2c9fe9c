/*
 * Clears the manager's inAppQueried and subsSupported flags, then asks the client for owned in-app
 * purchases. When the subscription feature check returns 0, it also asks for owned subscriptions,
 * and both answers collect into one shared allPurchases list through their callbacks. Each query
 * is submitted with a 30000 timeout and a TimeoutCallback on the client's main handler. If the
 * client is not ready, the type is empty, or submitRequest returns null, the callback is called at
 * once with the matching error result and the value of zzu.zzk(). onResult is empty, so a failed
 * connection reports nothing.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.zzu;

import billingclient.BillingClientImpl;
import billingclient.BillingResult;
import billingclient.BillingResults;
import billingclient.QueryPurchasesCallable;
import billingclient.TimeoutCallback;

import queries.QueryCallback;

import java.util.ArrayList;

public final class QueryAllPurchasesTask implements BillingCallbackTask {
    @Override
    public final void onResult(BillingResult billingResult) {
    }

    public final BillingManager billingManager;

    public QueryAllPurchasesTask(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void run() {
        billingManager.inAppQueried = false;
        billingManager.subsSupported = false;
        // 查询 inapp 订单
        ArrayList<Purchase> allPurchases = new ArrayList<>();
        BillingClientImpl billingClient = billingManager.billingClient;
        final QueryCallback purchasesResponseListener =
                new QueryCallback(
                          this,
                        allPurchases);

        BillingResult result;
        if (!billingClient.isReady()) {
            result = BillingResults.NOT_READY;
            purchasesResponseListener.onPurchasesResponse(result, zzu.zzk());
        } else if (TextUtils.isEmpty("inapp")) {
            p_2.g("BillingClient", "Please provide a valid product type.");
            result = BillingResults.INVALID_PRODUCT_TYPE;
            purchasesResponseListener.onPurchasesResponse(result, zzu.zzk());
        } else if (billingClient.submitRequest(
                new QueryPurchasesCallable(billingClient, "inapp", purchasesResponseListener), 30000L,
                new TimeoutCallback(purchasesResponseListener), billingClient.getMainHandler()) == null) {
            result = billingClient.getErrorResult();
            purchasesResponseListener.onPurchasesResponse(result, zzu.zzk());
        }
        // 判断是否支持订阅
        BillingClientImpl featureClient = billingManager.billingClient;
        // The nested choice gives NOT_READY when the client is not ready, OK when subscriptions
        // are supported, and FEATURE_NOT_SUPPORTED otherwise. Only a code of 0 leads to the
        // subscription query.
        int responseCode = (!featureClient.isReady() ? BillingResults.NOT_READY
                : featureClient.subscriptionsSupported ? BillingResults.OK
                : BillingResults.FEATURE_NOT_SUPPORTED).responseCode;
        if (responseCode != 0) {
            Log.w("n", "areSubscriptionsSupported() got an error response: " + responseCode);
        }

        if (responseCode != 0) {
            billingManager.subsSupported = true;
        }else {
            // 支持订阅时再查询订阅订单
            BillingClientImpl subsClient = billingManager.billingClient;
            // Shares the same allPurchases list as the in-app callback, so both answers end up in
            // one list.
            final PurchasesResponseCallback subsPurchasesResponseListener = new PurchasesResponseCallback(
                    this,
                    allPurchases);

            BillingResult subsResult;
            if (!subsClient.isReady()) {
                subsResult = BillingResults.NOT_READY;
            } else if (TextUtils.isEmpty("subs")) {
                p_2.g("BillingClient", "Please provide a valid product type.");
                subsResult = BillingResults.INVALID_PRODUCT_TYPE;
            } else {
                if (subsClient.submitRequest(
                        new QueryPurchasesCallable(subsClient, "subs", subsPurchasesResponseListener), 30000L,
                        new TimeoutCallback(subsPurchasesResponseListener), subsClient.getMainHandler()) != null) {
                    // A non-null submit result means the request is pending and its callback will
                    // answer later, so run returns without calling it directly.
                    return;
                }
                subsResult = subsClient.getErrorResult();
            }
            subsPurchasesResponseListener.onPurchasesResponse(subsResult, zzu.zzk());
        }
    }

}
