package callbacks;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

/**
 * Told the current verified purchases each time the purchase store changes.
 */
public interface PurchaseListener {
    void onPurchasesUpdated(List<MTGPurchase> purchases);
}
