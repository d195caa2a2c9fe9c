package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * The purchase SDK's log (R8 moved it here): c logs debug, b logs an error; b (the field) is the
 * log level, Log.DEBUG.
 */
public final class v0_2 {
    public static int b = Log.DEBUG;

    private static final String TAG = "PurchaseSdk";

    public static void c(String message) {
        Log.d(TAG, message);
    }

    public static void b(String message) {
        Log.e(TAG, message);
    }
}
