/*
 * Main-thread step of a restore that decides from the query result whether to fail, to finish with
 * nothing found, or to verify the found purchases.
 */
package app.purchase;

import android.util.Log;

import com.google.android.gms.measurement.internal.v0_2;

import java.util.List;

import analytics2.EventTracker;
import callbacks.RestoreListener;

public final class RestoreResultTask implements Runnable {
    public final RestoreManager manager;
    public final int resultCode;
    public final List purchases;

    public RestoreResultTask(RestoreManager manager, int resultCode, List purchases) {
        this.manager = manager;
        this.resultCode = resultCode;
        this.purchases = purchases;
    }

    @Override
    public final void run() {
        v0_2.c("onUpdatePurchaseListener resultCode = " + resultCode);
        // Any non-zero code ends the restore as a failure carrying that code.
        if (resultCode != 0) {
            manager.onRestoreFailed(resultCode);
            return;
        }
        // A null or empty list counts as success. The listener receives that same list, and the
        // purchase store is then cleared and its observers notified.
        if (purchases == null || purchases.size() == 0) {
            Log.w("AWLog", "onUpdatePurchaseListener mtgPurchaseList is empty");
            EventTracker.getInstance().recordEvent("restore", "restoreSuccess", null, null);
            manager.restoring = false;
            RestoreListener listener = manager.callback;
            if (listener != null) {
                listener.onRestoreSuccess(purchases);
            }
            app.billing.PurchaseManager.getInstance().clear();
            app.billing.PurchaseManager.getInstance().notifyDataChanged();
        } else {
            v0_2.c("verifyHistoryPurchase");
            // restoring stays true here until RestoreManager's verify callbacks clear it.
            app.billing.PurchaseVerifier.verifyRestorePurchases(purchases, manager);
        }
    }
}
