package callbacks;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

/**
 * Answer of a purchase history query for one product type.
 */
public interface HistoryCallback {
    void onHistoryResult(int resultCode, List<MTGPurchase> purchases);
}
