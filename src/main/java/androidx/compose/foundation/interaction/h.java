package androidx.compose.foundation.interaction;

import android.os.Handler;
import android.os.Looper;

/**
 * The purchase SDK's main-thread helper, which R8 merged into this library package: a posts a
 * task to the main thread, b posts it after a delay in ms.
 */
public final class h {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void a(Runnable task) {
        MAIN.post(task);
    }

    public static void b(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }
}
