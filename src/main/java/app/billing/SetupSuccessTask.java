/*
 * Runs after billing setup succeeds. It logs the event and calls onBillingClientSetupFinished on
 * each registered listener, using the same flag, snapshot, and reverse-order steps as
 * BillingListenerRegistry.notifySetupFinished. onResult ignores its argument.
 */
package app.billing;

import android.util.Log;

import com.google.android.gms.measurement.internal.v0_2;

import com.android.billingclient.api.BillingResult;
import listener.BillingResultListener;

import java.util.Objects;

public final class SetupSuccessTask implements BillingCallbackTask {
    public final BillingManager manager;

    public SetupSuccessTask(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override // app.billing.BillingCallbackTask
    public final void onResult(BillingResult result) {
    }

    @Override // java.lang.Runnable
    public final void run() {
        int successCode = BillingManager.VERSION;
        int measurementValue = v0_2.b;
        Log.i("n", "Setup successful.");
        // The manager's listener list and notifying flag are used directly, so this run and
        // notifySetupFinished take turns on the same flag.
        BillingListenerRegistry registry = this.manager;
        Objects.requireNonNull(registry);
        Log.i("b", "notifyOnBillingClientSetupFinished");
        registry.beginNotifying();
        Object[] array;
        synchronized (registry) {
            // If an overlapping notification has already cleared the flag, this run skips the
            // callbacks.
            if (!registry.isNotifying()) {
                return;
            }
            array = registry.listeners.toArray();
            registry.endNotifying();
        }
        // The snapshot is walked from the last listener to the first, outside the lock, so a
        // listener may register or unregister while being called.
        int length = array.length;
        while (true) {
            length--;
            if (length < 0) {
                return;
            }
            ((BillingResultListener) array[length]).onBillingClientSetupFinished();
        }
    }
}
