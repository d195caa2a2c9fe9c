package callbacks;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

/**
 * Outcome of the server verification of purchases, under the flows' names; it is handed to the
 * verifiers as their verify.VerifyCallback.
 */
public interface VerifyCallback extends verify.VerifyCallback {
    void onVerifySuccess(List<MTGPurchase> purchases);

    void onVerifyFailed();

    @Override
    @SuppressWarnings("unchecked")
    default void onSuccess(List purchases) {
        onVerifySuccess(purchases);
    }

    @Override
    default void onError() {
        onVerifyFailed();
    }
}
