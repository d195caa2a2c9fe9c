package callbacks;

import com.nordadex.purchases.purchase.data.MTGPurchase;

/**
 * Outcome of one purchase: loading while the receipt is verified, then purchased, already owned
 * or failed with a code.
 */
public interface PurchaseCallback {
    void setLoading(boolean loading);

    void onPurchased(MTGPurchase purchase);

    void onAlreadyOwned(MTGPurchase purchase);

    void onFailed(int code);
}
