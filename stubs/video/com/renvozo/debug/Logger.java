// Stand-in for the media engine's logger (com.renvozo.debug.Logger, not shipped): level field "a" and
// static log calls written to android.util.Log.
package com.renvozo.debug;

import android.util.Log;

public final class Logger {
    /** Engine log level, 0..7, set by the media manager. */
    public static int a = 4;

    private Logger() {}

    public static void a(String tag, String msg, Throwable t) { Log.i(tag, String.valueOf(msg), t); }
    public static void d(String tag, String msg, Throwable t) { Log.d(tag, String.valueOf(msg), t); }
    public static void debug(String tag, String msg, Throwable t) { Log.d(tag, String.valueOf(msg), t); }
    public static void info(String tag, String msg, Throwable t) { Log.i(tag, String.valueOf(msg), t); }
    public static void log(String tag, String msg, Throwable t) { Log.v(tag, String.valueOf(msg), t); }
    public static void f(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
}
