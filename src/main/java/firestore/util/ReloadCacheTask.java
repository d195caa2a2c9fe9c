package firestore.util;

import android.util.Log;

import com.nordadex.purchases.purchase.data.UserOrderInfo;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import app.billing.OrderCacheWriter;
import app.billing.PurchaseRepository;

/**
 * Reads the order cache that OrderCacheWriter wrote back into the purchase repository: its
 * subscription list and restore record. A missing or unreadable file leaves the repository as it
 * is. reason only tells the log why the cache is read.
 */
public final class ReloadCacheTask implements Runnable {
    public final PurchaseRepository repository;
    public final int reason;

    public ReloadCacheTask(PurchaseRepository repository, int reason) {
        this.repository = repository;
        this.reason = reason;
    }

    @Override
    public void run() {
        try (ObjectInputStream input = new ObjectInputStream(new FileInputStream(OrderCacheWriter.cachePath()))) {
            UserOrderInfo info = (UserOrderInfo) input.readObject();
            if (info.getmMTGPurchases() != null) {
                repository.subsPurchases.clear();
                repository.subsPurchases.addAll(info.getmMTGPurchases());
            }
            repository.restorePurchase = info.getmRestorePurchase();
            Log.i("v", "reloadCache (" + reason + ") = true");
        } catch (Exception e) {
            Log.i("v", "reloadCache (" + reason + ") = false: " + e);
        }
    }
}
