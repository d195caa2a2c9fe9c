package callbacks;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

/**
 * Outcome of a restore: the verified purchases (empty or null when nothing was restored) or an
 * error code.
 */
public interface RestoreListener {
    void onRestoreSuccess(List<MTGPurchase> purchases);

    void onError(int resultCode);
}
