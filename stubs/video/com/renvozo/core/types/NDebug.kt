// Stand-in for the native image engine's logger (com.renvozo.core.types.NDebug, not shipped): writes to android.util.Log.
package com.renvozo.core.types

import android.util.Log

object NDebug {
    const val TAG = "NDebug"

    @JvmStatic fun i(tag: String?, msg: String?) { Log.i(tag ?: TAG, msg ?: "") }
    @JvmStatic fun i(msg: String?) { i(TAG, msg) }
    @JvmStatic fun d(tag: String?, msg: String?) { Log.d(tag ?: TAG, msg ?: "") }
    @JvmStatic fun d(msg: String?) { d(TAG, msg) }
    @JvmStatic fun e(tag: String?, msg: String?) { Log.e(tag ?: TAG, msg ?: "") }
    @JvmStatic fun e(msg: String?) { e(TAG, msg) }
}
