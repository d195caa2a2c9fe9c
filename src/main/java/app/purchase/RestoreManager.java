/*
 * Holds restore state and reports the outcome to a RestoreListener. Failures and verification
 * results both clear restoring before the callback. When no callback is set, the outcome is only
 * logged or tracked. RestoreResultTask passes it as the VerifyCallback to verifyRestorePurchases.
 */
package app.purchase;

import com.google.android.gms.measurement.internal.v0_2;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

import analytics2.EventTracker;
import app.billing.BillingManager;
import app.billing.BillingProvider;
import callbacks.RestoreListener;
import callbacks.VerifyCallback;

public final class RestoreManager implements VerifyCallback {
    public SubsHistoryQuery subsQuery;
    public RestoreListener callback;
    public boolean restoring;

    public RestoreManager(BillingProvider client) {
        subsQuery = new SubsHistoryQuery((BillingManager) client);
    }

    /**
     * Records a failure event with the code, ends the restore, and notifies the callback if one is
     * set.
     */
    public final void onRestoreFailed(int resultCode) {
        EventTracker.getInstance().recordEvent("restore", "restoreFailed", null, "error code:" + resultCode);
        restoring = false;
        RestoreListener restoreCallback = callback;
        if (restoreCallback != null) {
            restoreCallback.onError(resultCode);
        }
    }

    @Override
    public final void onVerifySuccess(final List<MTGPurchase> mtgPurchaseList) {
        v0_2.c("onVerifySuccess:" + (Object) mtgPurchaseList);
        restoring = false;
        RestoreListener callback = this.callback;
        if (callback != null) {
            callback.onRestoreSuccess(mtgPurchaseList);
        }
    }

    @Override
    public final void onVerifyFailed() {
        v0_2.b("onVerifyFailed");
        // A failed verification is reported as code 100.
        onRestoreFailed(100);
    }

}
