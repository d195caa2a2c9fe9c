package verify;

import com.nordadex.purchases.net.data.PurchaseInfo;

import java.util.List;

/**
 * Answer of the purchase server to a restore verification request.
 */
public interface VerifyListener {
    void onSuccess(List<PurchaseInfo> purchases);

    void onError(String errorCode, String errorMsg);
}
