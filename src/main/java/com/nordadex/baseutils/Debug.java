/*
 * Static logging gate with a public, mutable tag and level shared by every caller. Each helper
 * logs only when the configured level's ordinal is at least the message's level. NONE, ordinal 0,
 * suppresses all three helpers.
 */
package com.nordadex.baseutils;

import android.util.Log;

public final class Debug {

    static public String tag = "AppDebug";
    static public DebugLevel level = DebugLevel.ERROR;

    /**
     * Filtering relies on declaration order through compareTo, so reordering constants changes
     * which messages pass.
     */
    public enum DebugLevel {

        NONE,
        ERROR,
        WARNING,
        INFO,
        DEBUG,
        VERBOSE,;


        private static DebugLevel ALL = DebugLevel.VERBOSE;


        // 当前级别的序号不小于 level 时为 true
        public boolean isSameOrLessThan(DebugLevel level) {
            return compareTo(level) >= 0;
        }
    }

    static public void warn(Throwable t) {
        // With the default ERROR (ordinal 1) against WARNING (ordinal 2), the check fails and
        // nothing is logged. Setting level to INFO or higher enables it.
        if (level.isSameOrLessThan(DebugLevel.WARNING)) {
            Log.w(tag, "", t);
        }
    }

    static public void error(String msg) {
        if (level.isSameOrLessThan(DebugLevel.ERROR)) {
            // Writes under the literal tag shown rather than the tag field.
            Log.e("PEPresetParams", msg == null ? "noMsg" : msg);
        }

    }


    static public void verbose(String s) {
        if (level.isSameOrLessThan(DebugLevel.VERBOSE)) {
            Log.v("PEPresetParams", s == null ? "noMsg" : s);
        }
    }

}
