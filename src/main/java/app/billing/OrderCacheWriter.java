/*
 * Serializes the repository's subscription list and restore record into one UserOrderInfo, using
 * Java object serialization. It writes this to the purchase_order_cache file under cacheDir and
 * replaces any earlier content. PurchaseRepository submits a new writer each time it writes the
 * order cache, so the file holds the snapshot from whichever run finishes last.
 */
package app.billing;

import android.util.Log;

import com.google.android.gms.measurement.internal.v0_2;
import com.nordadex.purchases.purchase.data.UserOrderInfo;


import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public final class OrderCacheWriter implements Runnable {

    public final PurchaseRepository repository;

    public OrderCacheWriter(PurchaseRepository repository) {
        this.repository = repository;
    }

    /** The app's files folder, set when the purchase SDK starts (store.StoreHolder.init). */
    public static File cacheDir;

    /** The order cache file, in the app's files folder. */
    public static String cachePath() {
        // cacheDir must be set before any write; with a null parent, File resolves the bare file
        // name instead.
        return new File(cacheDir, "purchase_order_cache").getPath();
    }

    @Override
    public final void run() {
        // The snapshot is built when the task runs, not when it was queued, so later list changes
        // made before execution are included.
        UserOrderInfo userOrderInfo = new UserOrderInfo(repository.subsPurchases, repository.restorePurchase);
        boolean success = false;
        String path = cachePath();
        FileOutputStream fileOutputStream = null;
        try {
            File localFile = new File(path);
            fileOutputStream = new FileOutputStream(localFile);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                    fileOutputStream);
            objectOutputStream.writeObject(userOrderInfo);
            objectOutputStream.close();
            // success becomes true only after writeObject and close both return; any exception is
            // printed and leaves it false.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String s = "writeOrderToCache = "+success;
        int i = v0_2.b;
        Log.i("n", s);
    }
}
