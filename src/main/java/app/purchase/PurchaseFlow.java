/*
 * Handles the server reply to an order request made before a Google Play purchase. On success it
 * stores the server transaction id on the request and registers a PurchaseUpdateListener on the
 * billing provider. Once billing is ready, it launches the billing flow for the request's product
 * and offer. An error or an empty transaction id clears manager.purchasing and reports failure
 * code 104. The registered listener then handles Play's result.
 */
package app.purchase;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;

import com.nordadex.purchases.net.data.AWOrderInfo;

import analytics2.EventTracker;
import app.billing.BillingListenerRegistry;
import app.billing.BillingManager;
import app.billing.BillingCallbackTask;
import callbacks.PurchaseCallback;
import network.ApiCallback;
import network.AppInfo;
import network.PurchaseRequests;
import request.PurchaseRequest;

public final class PurchaseFlow extends ApiCallback<AWOrderInfo> {
    public final PurchaseManager manager;
    public final Activity activity;
    public final PurchaseRequest request;
    public final PurchaseCallback callback;

    public PurchaseFlow(PurchaseManager manager, PurchaseRequest request, PurchaseCallback callback, Activity activity) {
        this.manager = manager;
        this.request = request;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onError(String msg, String str) {
        // Reset so that a new purchase can be started after the failure.
        manager.purchasing = false;
        EventTracker.getInstance().recordEvent("purchase", "purchaseFailed", null, str);
        callback.onFailed(104);
    }

    @Override
    public final void onSuccess(AWOrderInfo data) {
        AWOrderInfo orderInfo = data;
        // A reply without a transaction id counts as a failure, with the same code 104 as a
        // network error.
        if (TextUtils.isEmpty(orderInfo.awTransId)) {
            manager.purchasing = false;
            callback.onFailed(104);
        } else {
            // Must be set before the listener is built. Its constructor copies request.transId
            // into the orderId that is later sent as awTransId.
            request.transId = orderInfo.awTransId;
            PurchaseManager.PurchaseUpdateListener listener = manager.new PurchaseUpdateListener(
                    request, callback);
            // 1 for a "subs" product, 2 for any other type such as "inapp". The value is written
            // onto the purchase before the server submit.
            listener.paymentType = "subs".equals(
                    request.productDetails.getProductType()) ? 1 : 2;
            ((BillingListenerRegistry) manager.billing).addListener(listener);
            BillingManager billingManager = (BillingManager) manager.billing;
            billingManager.runWhenReady(new BillingCallbackTask() {
                @Override
                public void run() {
                    // When billing becomes ready after the activity has begun finishing, no flow
                    // is launched.
                    if (activity.isFinishing()) {
                        return;
                    }
                    BillingFlowParams.ProductDetailsParams.Builder product = BillingFlowParams.ProductDetailsParams
                            .newBuilder().setProductDetails(request.productDetails);
                    // Only subscription requests carry offerDetails. A one-time product is
                    // launched without an offer token.
                    if (request.offerDetails != null) {
                        product.setOfferToken(request.offerDetails.getOfferToken());
                    }
                    // The app user id, and a profile id when present, pass through
                    // PurchaseRequests.encode before Play attaches them to the purchase.
                    BillingFlowParams.Builder flow = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(java.util.Collections.singletonList(product.build()))
                            .setObfuscatedAccountId(PurchaseRequests.encode(AppInfo.getInstance().appUserId));
                    if (!TextUtils.isEmpty(request.profileId)) {
                        flow.setObfuscatedProfileId(PurchaseRequests.encode(request.profileId));
                    }
                    // Play's answer arrives through the registered listener's onPurchasesUpdated,
                    // not through this task.
                    billingManager.billingClient.launchBillingFlow(activity, flow.build());
                }

                // The task's result callback is unused here; the launch outcome is not inspected.
                @Override
                public void onResult(BillingResult result) {
                }
            });
        }
    }
}
