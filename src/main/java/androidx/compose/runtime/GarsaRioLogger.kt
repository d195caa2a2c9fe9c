package androidx.compose.runtime

import android.util.Log
import android.widget.EditText
import com.google.android.gms.internal.measurement.ea_2
import com.google.android.gms.measurement.internal.x0_2
import com.renvozo.media.mtmvcore.MTMVConfig
import memory.MemoryCopy

class e2 : x0_2 {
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
                Log.d("[GarsaRio]" + tag, message)
                // The callback gets the same level and message but not the tag.
                MTMVConfig.sJavaLogCallback?.injectLogfunc(2, message)
            }
        }

        @JvmStatic
        fun d(tag: String?, message: String?) {
            if (f(3)) {
                Log.i("[GarsaRio]" + tag, message)
                MTMVConfig.sJavaLogCallback?.injectLogfunc(3, message)

            }
        }

        @JvmStatic
        fun i(tag: String?, message: String?) {
            if (f(4)) {
                Log.w("[GarsaRio]" + tag, message)

                MTMVConfig.sJavaLogCallback?.injectLogfunc(4, message)
            }
        }

        @JvmStatic
        fun b(tag: String?, message: String?) {
            if (f(5)) {
                Log.e("[GarsaRio]" + tag, message)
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

        // Appends up to maxSize readable bytes of other, releasing the end gap when needed.
        @JvmStatic
        fun j(buffer: io.ktor.utils.io.core.a_2, other: io.ktor.utils.io.core.a_2, maxSize: Int): Int {
            // Never more than other holds, e.g. 30 readable bytes with maxSize 16 gives 16.
            val size = Math.min(other.c - other.b, maxSize)
            val limit = buffer.e
            val writePosition = buffer.c
            val writeRemaining = limit - writePosition
            if (writeRemaining <= size) {
                val capacity = buffer.f
                // The reserved end gap counts as free space. With capacity 100, limit 90, write
                // position 85 and size 12, 10 + 5 = 15 is enough, and 85 + 12 - 90 = 7 > 0 moves
                // the limit to 100.
                if (capacity - limit + writeRemaining < size) {
                    throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
                }
                if (writePosition + size - limit > 0) {
                    buffer.e = capacity
                }
            }
            // Uses the offsets read before other.c and buffer.a are called.
            MemoryCopy.copyTo(other.a, buffer.a, other.b, size, writePosition)
            other.c(size)
            buffer.a(size)
            return size
        }
    }

    override fun zza(): Any? {
        return ea_2.d.zza().g()
    }
}
