/*
 * Works as a process-wide leveled logger: the static logLevel threshold gates each log method,
 * which writes to the Android log under a prefixed tag and forwards the same level and message to
 * the Java log callback in MTMVConfig when one is set. Because logLevel starts at 4, only warnings
 * and errors are written until setLogLevel lowers it.
 */
package androidx.compose.runtime

import android.util.Log
import android.widget.EditText
import com.renvozo.media.mtmvcore.MTMVConfig

class GarsaRioLogger {
    companion object {

        @JvmField
        var logLevel = 4

        @JvmField
        var debugEnabled = false

        @JvmField
        val instance = GarsaRioLogger()

        @JvmStatic
        fun isLoggable(level: Int): Boolean {
            // Lower thresholds log more: at logLevel 2 all four log methods pass.
            return logLevel <= level
        }

        @JvmStatic
        fun setLogLevel(level: Int) {
            // Values outside 0..7 throw and leave the level unchanged.
            when (level) {
                in 0..7 -> logLevel = level
                else -> {
                    throw IllegalArgumentException("pLoggerLevel is not valid:$level")
                }
            }
        }

        @JvmStatic
        fun setDebug(enabled: Boolean) {
            debugEnabled = enabled
            logWarning("[GarsaRio]", "setDebug:$enabled")
        }

        @JvmStatic
        fun logDebug(tag: String?, message: String?) {
            if (isLoggable(2)) {
                // orEmpty keeps a null message out of Log, while the callback still gets the raw,
                // possibly null, message.
                Log.d("[GarsaRio]" + tag, message.orEmpty())
                MTMVConfig.sJavaLogCallback?.injectLogfunc(2, message)
            }
        }

        @JvmStatic
        fun logInfo(tag: String?, message: String?) {
            if (isLoggable(3)) {
                Log.i("[GarsaRio]" + tag, message.orEmpty())
                MTMVConfig.sJavaLogCallback?.injectLogfunc(3, message)

            }
        }

        @JvmStatic
        fun logWarning(tag: String?, message: String?) {
            if (isLoggable(4)) {
                Log.w("[GarsaRio]" + tag, message.orEmpty())

                MTMVConfig.sJavaLogCallback?.injectLogfunc(4, message)
            }
        }

        @JvmStatic
        fun logError(tag: String?, message: String?) {
            if (isLoggable(5)) {
                Log.e("[GarsaRio]" + tag, message.orEmpty())
                MTMVConfig.sJavaLogCallback?.injectLogfunc(5, message)

            }
        }

        @JvmStatic
        fun logPlayer(message: String?) {
            // Adds the calling thread's name.
            logInfo("MTGarsaRioPlayer", "$message, ${Thread.currentThread().name}")
        }

        @JvmStatic
        fun hasInputType(text: EditText): Boolean {
            return text.inputType != 0
        }
    }
}
