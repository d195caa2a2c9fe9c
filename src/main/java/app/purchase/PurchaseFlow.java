package app.purchase;

import android.app.Activity;
import android.text.TextUtils;

import com.nordadex.purchases.net.data.AWOrderInfo;

import analytics2.EventTracker;
import app.billing.BillingListenerRegistry;
import app.billing.BillingManager;
import app.billing.LaunchBillingFlowTask;
import callbacks.PurchaseCallback;
import network.ApiCallback;
import request.PurchaseRequest;
import response.VerifyResponseData;

/**
 * Runs after the server answers the order request. On success it launches the billing flow. On
 * failure it clears the manager's purchasing flag and reports 104.
 */
public final class PurchaseFlow extends ApiCallback {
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
    public final void onPurchaseFailed(String msg, String str) {
        manager.purchasing = false;
        EventTracker.getInstance().recordEvent("purchase", "purchaseFailed", null, str);
        callback.onFailed(104);
    }

    @Override
    public final void onOrderConfirmed(VerifyResponseData data) {
        AWOrderInfo orderInfo = (AWOrderInfo) data;
        // A missing or empty awTransId ends the flow as failure 104 without launching billing.
        if (TextUtils.isEmpty(orderInfo.awTransId)) {
            manager.purchasing = false;
            callback.onFailed(104);
        } else {
            request.transId = orderInfo.awTransId;
            // The listener copies request.transId as its orderId in its constructor, so transId
            // must be set first.
            PurchaseManager.PurchaseUpdateListener listener = manager.new PurchaseUpdateListener(
                    request, callback);
            // 1 for subscriptions, 2 for every other product type.
            listener.paymentType = "subs".equals(
                    request.productDetails.productType) ? 1 : 2;
            ((BillingListenerRegistry) manager.billing).addListener(listener);
            // The listener is registered before the billing flow is queued, so it is in place for
            // the purchase result.
            BillingManager billingManager = (BillingManager) manager.billing;
            billingManager.executeServiceRequest(new LaunchBillingFlowTask(billingManager, activity, request));
        }
    }
}
