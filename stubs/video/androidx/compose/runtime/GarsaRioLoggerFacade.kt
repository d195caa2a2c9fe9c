// Stand-in for the editor's log facade that R8 moved into androidx.compose.runtime (GarsaRioLogger, missing
// from the tree): verbose/warning/error lines to android.util.Log; debugEnabled gates the costly messages.
package androidx.compose.runtime

import android.util.Log

object GarsaRioLogger {
    @JvmField var debugEnabled = false

    @JvmStatic fun logVerbose(tag: String?, message: String?) { Log.v(tag, message ?: "") }
    @JvmStatic fun logWarning(tag: String?, message: String?) { Log.w(tag, message ?: "") }
    @JvmStatic fun logError(tag: String?, message: String?) { Log.e(tag, message ?: "") }
}
