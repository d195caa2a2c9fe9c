// Stand-in for the engine's memory helper (com.renvozo.utils.system.MemoryUtil): keeps the application context it
// is given, from which it reads the memory the device has.
package com.renvozo.utils.system;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryUtil {
    private static Context context;

    private MemoryUtil() {}

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /** The device's total memory in bytes, or 0 without a context. */
    public static long getTotalMemory() {
        if (context == null) return 0L;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return 0L;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
