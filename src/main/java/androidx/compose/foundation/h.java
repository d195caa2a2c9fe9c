package androidx.compose.foundation;

import android.util.Log;

/**
 * The purchase SDK's network log, which R8 merged into this library package: j logs a request's
 * path, k a failed request (url, trace line, message).
 */
public final class h {
    private static final String TAG = "PurchaseSdkHttp";

    public static void j(String url) {
        Log.d(TAG, "request " + url);
    }

    public static void k(String url, String line, String message) {
        Log.e(TAG, "request failed " + url + " [" + line + "]: " + message);
    }
}
