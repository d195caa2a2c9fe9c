package androidx.compose.runtime

import android.util.Log
import android.widget.EditText
import com.renvozo.media.mtmvcore.MTMVConfig

class e2 {
    companion object {

        /**
         * Minimum level that gets logged. The default 4 lets only the level-4 and level-5 methods
         * through.
         */
        @JvmField
        var b = 4

        @JvmField
        var c = false

        @JvmField
        val a = e2()

        @JvmStatic
        fun f(level: Int): Boolean {
            return b <= level
        }

        @JvmStatic
        fun h(level: Int) {
            // Any level from 0 to 7 is accepted. Levels 6 and 7 silence every method here, since
            // the highest level used is 5.
            when (level) {
                in 0..7 -> b = level
                else -> {
                    throw IllegalArgumentException("pLoggerLevel is not valid:$level")
                }
            }
        }

        @JvmStatic
        fun g(enabled: Boolean) {
            c = enabled
            // Sent at level 4, so it shows under the default level.
            i("[GarsaRio]", "setDebug:$enabled")
        }

        @JvmStatic
        fun a(tag: String?, message: String?) {
            if (f(2)) {
                Log.d("[GarsaRio]" + tag, message.orEmpty())
                // The callback gets the same level and message but not the tag.
                MTMVConfig.sJavaLogCallback?.injectLogfunc(2, message)
            }
        }

        @JvmStatic
        fun d(tag: String?, message: String?) {
            if (f(3)) {
                Log.i("[GarsaRio]" + tag, message.orEmpty())
                MTMVConfig.sJavaLogCallback?.injectLogfunc(3, message)

            }
        }

        @JvmStatic
        fun i(tag: String?, message: String?) {
            if (f(4)) {
                Log.w("[GarsaRio]" + tag, message.orEmpty())

                MTMVConfig.sJavaLogCallback?.injectLogfunc(4, message)
            }
        }

        @JvmStatic
        fun b(tag: String?, message: String?) {
            if (f(5)) {
                Log.e("[GarsaRio]" + tag, message.orEmpty())
                MTMVConfig.sJavaLogCallback?.injectLogfunc(5, message)

            }
        }

        @JvmStatic
        fun c(message: String?) {
            d("MTGarsaRioPlayer", "$message, ${Thread.currentThread().name}")
        }

        @JvmStatic
        fun e(text: EditText): Boolean {
            // Zero is InputType.TYPE_NULL, meaning no text input type is set.
            return text.inputType != 0
        }
    }
}
