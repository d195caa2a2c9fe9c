/*
 * Adapts an ApiCallback for NewResponseSubsInfo to a VerifyListener. It passes the response's
 * PurchaseInfo list to onSuccess and forwards the error code and message to onError.
 */
package app.billing;

import android.util.Log;

import com.nordadex.purchases.net.data.NewResponseSubsInfo;
import com.nordadex.purchases.net.data.PurchaseInfo;

import java.util.List;

import network.ApiCallback;
import verify.VerifyListener;

public final class ServerVerifyCallback extends ApiCallback<NewResponseSubsInfo> {
    public final VerifyListener listener;

    public ServerVerifyCallback(VerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(NewResponseSubsInfo data) {
        Log.i("x", "verifyGooglePurchase success");
        // The list may be null. It is only logged when present but forwarded either way, so
        // listeners must handle null.
        List<PurchaseInfo> purchaseList = ((NewResponseSubsInfo) data).getPurchaseInfoList();
        if (purchaseList != null) {
            Log.d("x", "requestPurchaseInfo List=" + purchaseList.toString());
        }
        listener.onSuccess(purchaseList);
    }

    @Override
    public void onError(String code, String msg) {
        Log.e("x", "verifyFromServer errorCode = " + code + "errorMsg = " + msg);
        listener.onError(code, msg);
    }
}
