/*
 * Sends log lines to Logcat under tags prefixed "[GidLog]-". Priorities 3 to 6 map to Log.d, i, w
 * and e, matching android.util.Log's DEBUG to ERROR values. Lines below the static level are
 * dropped.
 */
package gid;

import android.util.Log;

public final class AndroidLogger implements LogSink {
    /**
     * Static, so it applies to every instance. At 7, lines with priority 3 to 6 are all dropped;
     * setting it to 5 lets warnings and errors through.
     */
    public static int level = 7;

    @Override
    public final int level() {
        return level;
    }

    @Override
    public final void log(int tid, String tag, String msg) {
        if (tid < level) return;

        switch (tid) {
            case 3: {
                Log.d("[GidLog]-" + tag, msg);
                break;
            }
            case 4: {
                Log.i("[GidLog]-" + tag, msg);
                break;
            }
            case 5:
                Log.w("[GidLog]-" + tag, msg);
                break;
            case 6:
                Log.e("[GidLog]-" + tag, msg);
                break;
            default:
                break;
        }


    }


}
