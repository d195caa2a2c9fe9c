/*
 * Stand-in for the GID SDK's logger (the tree's gid/GidLog.java, which stays out with the rest of
 * the SDK's copy; callers name it Log2 or GidLog): only the member the app calls, written to
 * Android's log.
 */
package gid

import android.util.Log

object GidLog {
    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
