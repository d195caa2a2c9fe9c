/*
 * QueryListener that passes purchases to app.billing.PurchaseVerifier.verifyFromCache after a
 * successful query. Because that class shares this simple name, the call uses its full name.
 */
package app.purchase;

import android.util.Log;

import com.google.android.gms.measurement.internal.s0_2;

import java.util.List;

import callbacks.QueryListener;

public final class PurchaseVerifier implements QueryListener {
    public final VerifierHolder holder;

    public PurchaseVerifier(VerifierHolder p1) {
        holder = p1;
    }

    @Override
    public final void onQueryResult(int resultCode, List purchases) {
        // Non-zero result codes are dropped with no callback or log.
        if (resultCode == 0) {
            Log.i("e", "verifyPurchase");
            app.billing.PurchaseVerifier.verifyFromCache(purchases, new s0_2());
        }
    }
}
