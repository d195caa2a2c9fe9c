package com.google.android.gms.measurement.internal;

import android.util.Log;

import java.util.List;

import verify.VerifyCallback;

/**
 * The purchase SDK's answer to its start-up check of owned purchases (R8 moved it here): the
 * verifier has already put what the server confirmed into the PurchaseManager, so this only logs.
 */
public final class s0_2 implements VerifyCallback {
    @Override
    public void onSuccess(List purchases) {
        Log.i("e", "verifyPurchase success, size = " + purchases.size());
    }

    @Override
    public void onError() {
        Log.i("e", "verifyPurchase failed");
    }
}
