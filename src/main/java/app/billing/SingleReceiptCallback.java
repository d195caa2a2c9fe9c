/*
 * Handles the server answer for one purchase. It records an analytics event, then accepts the
 * first returned PurchaseInfo only if it is paid and has the same product id. The accepted
 * purchase is rebuilt from it, saved in purchaseStore and reported through VerifyCallback.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import analytics2.EventTracker;

import com.nordadex.purchases.net.data.NewResponseSubsInfo;
import com.nordadex.purchases.net.data.PurchaseInfo;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.ArrayList;
import java.util.List;

import network.ApiCallback;
import verify.VerifyCallback;

public final class SingleReceiptCallback extends ApiCallback<NewResponseSubsInfo> {
    public final MTGPurchase purchase; // 用户的购买详情，包含订单信息
    public final VerifyCallback callback; // 单个票据验证结果回调

    public SingleReceiptCallback(MTGPurchase purchase, VerifyCallback callback) {
        this.purchase = purchase;
        this.callback = callback;
    }

    @Override
    public void onSuccess(NewResponseSubsInfo data) {
        List<PurchaseInfo> purchaseList = ((NewResponseSubsInfo) data).getPurchaseInfoList();
        // 埋点统计
        EventTracker.getInstance().recordPurchase("purchaseSuccess", purchase.getProductId(), this.tag, null);
            // A null or empty list goes to onError. Otherwise onSuccess is always called, possibly
            // with an empty list.
            if (purchaseList != null && purchaseList.size() > 0) {
                ArrayList<MTGPurchase> tempPurchases = new ArrayList<>(); // 临时存放已验证订单
                // Only the first record is checked; any further records are ignored.
                PurchaseInfo info = purchaseList.get(0);
                // purchase 的产品id和 verify 的产品id是否一样
                if (info != null
                        && info.getPaymentStatus() == 1
                        && TextUtils.equals(purchase.getProductId(), info.getProductId())) {

                    final MTGPurchase mtgPurchase = purchase.reBuild(info);
                    tempPurchases.add(mtgPurchase);
                    Log.i("x", "submitGooglePurchase productID =" + mtgPurchase.getProductId());
                    // Listeners are only notified when addPurchase reports that it stored the
                    // purchase.
                    if (PurchaseManager.getInstance().purchaseStore.addPurchase(mtgPurchase)) {
                        // 保存成功后通知数据变更
                        PurchaseManager.getInstance().notifyDataChanged();
                    }
                }

                // An empty list here means the first record was unpaid or for another product.
                if (tempPurchases.size() <= 0) {
                    Log.e("x", "verifier receipt error, found expired purchase");
                }

                callback.onSuccess(tempPurchases);
            } else {
                callback.onError();
            }
    }

    @Override
    public void onError(String code, String msg) {
        // The failure event carries the server message before the callback is told.
        EventTracker.getInstance().recordPurchase("purchaseFailed", purchase.getProductId(), this.tag, msg);
        callback.onError();
        Log.e("x", "verifier receipt error, code = " + code + ",msg:" + msg);
    }
}
