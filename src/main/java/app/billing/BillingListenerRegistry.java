/*
 * Holds the billing result listeners and tells them when billing setup finishes. Listeners are
 * kept in a Vector. A shared notifying flag lets only one of several overlapping notification
 * calls deliver a given round. Each call takes a snapshot of the listeners under the lock and runs
 * the callbacks after the lock is released.
 */
package app.billing;

import android.util.Log;

import java.util.Vector;

import listener.BillingResultListener;

public class BillingListenerRegistry {
    public boolean notifying = false;
    /**
     * addListener never stores the same listener twice, and a listener removed mid-round still
     * receives any round whose snapshot was already taken.
     */
    public Vector<BillingResultListener> listeners = new Vector<>();

    public final synchronized void addListener(BillingResultListener baseBillingReceiver) {
        if (!this.listeners.contains(baseBillingReceiver)) {
            this.listeners.addElement(baseBillingReceiver);
        }
    }

    public final synchronized void removeListener(BillingResultListener baseBillingReceiver) {
        this.listeners.removeElement(baseBillingReceiver);
    }

    public final synchronized void beginNotifying() {
        this.notifying = true;
    }

    public final synchronized void endNotifying() {
        this.notifying = false;
    }

    public final synchronized boolean isNotifying() {
        return this.notifying;
    }

    /**
     * The flag is set outside the lock and read back inside it. If another caller took the
     * snapshot and cleared the flag in between, this call returns without notifying anyone.
     */
    public final void notifySetupFinished(int responseCode) {
        Log.i("b", "notifyBillingSetupFinished billingResponseCode= " + responseCode);
        beginNotifying();
        Object[] array;
        synchronized (this) {
            if (!isNotifying()) {
                return;
            }
            // Callbacks run on a copy, so a listener can add or remove listeners during the
            // callback without affecting this pass.
            array = this.listeners.toArray();
            endNotifying();
        }
        // Listeners are called from the last element to the first, so the newest one hears first;
        // with three listeners the indexes run 2, 1, 0.
        int length = array.length;
        while (true) {
            length--;
            if (length < 0) {
                return;
            }
            ((BillingResultListener) array[length]).onBillingSetupFinished(responseCode);
        }
    }
}
