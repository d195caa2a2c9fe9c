/*
 * Posted to the main looper by PurchaseRepository.notifyDataChanged. When the repository's changed
 * flag is set, it delivers a copy of the repository's purchases to the registered
 * PurchaseListeners. The flag check, the listener copy and the flag reset all happen under the
 * repository lock, and the callbacks run after the lock, from the last listener in the array to
 * the first.
 */
package app.billing;

import android.util.Log;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import callbacks.PurchaseListener;
import callbacks.PurchaseNotifier;

import java.util.ArrayList;

public final class PurchaseListenerNotifier implements Runnable {
    public final PurchaseRepository repository;

    public PurchaseListenerNotifier(final PurchaseRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void run() {
        repository.prepareNotify();
        // The copy is taken before the lock, so listeners get the list as it was when the task
        // started, and they cannot change the repository list through it.
        ArrayList<MTGPurchase> copyPurchase = new ArrayList<MTGPurchase>(
                repository.purchases);
        int i = PurchaseRepository.MAX_CACHE_VERSION;
        Log.d("v", "currentThread = "
                + Thread.currentThread().getName());
        PurchaseNotifier purchaseRepository = repository;
        Log.i("g", "notifyPurchasesUpdated");
        purchaseRepository.prepareNotify();
        Object[] listeners;
        synchronized (purchaseRepository) {
            // When the flag is already clear, no listener is called; it is cleared inside the same
            // lock that copies the listeners.
            if (!purchaseRepository.changed) {
                return;
            }
            listeners = purchaseRepository.listeners.toArray();
            purchaseRepository.changed = false;
        }
        for (int index = listeners.length - 1; index >= 0; index--) {
            ((PurchaseListener) listeners[index]).onPurchasesUpdated(copyPurchase);
        }
    }
}
