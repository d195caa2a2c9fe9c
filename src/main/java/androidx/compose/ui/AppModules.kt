/*
 * Static helpers reached through the companion, plus a shared instance in a: an argument check
 * that throws IllegalArgumentException on false, power-of-two table sizing, hash bit mixing, and a
 * cast lookup of HttpModule in App.modules.
 */
package androidx.compose.ui

import android.view.View
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.http.HttpModule
import kotlin.math.max

open class AppModules {
    companion object {
        @JvmField
        val a = AppModules()

        @JvmStatic
        fun d(expression: Boolean) {
            if (!expression) throw IllegalArgumentException()
        }

        /** Power-of-two table size for [expectedSize] entries at the load factor [f]. */
        @JvmStatic
        fun e(expectedSize: Int, f: Double): Int {
            val size = max(expectedSize, 2)
            val highestOneBit = Integer.highestOneBit(size)
            // Doubles when size exceeds highestOneBit times f, e.g. expectedSize 3, f 0.75 gives
            // 2*0.75 truncated to 1 and 3 > 1, so 4; a non-positive doubled result falls back to 1
            // shl 30.
            return if (size > (highestOneBit * f).toInt()) (highestOneBit shl 1)
                .takeIf { it > 0 } ?: (1 shl 30)
            else highestOneBit
        }

        @JvmStatic
        fun httpModule(): HttpModule {
            return App.modules[HttpModule::class.java] as HttpModule
        }

        @JvmStatic
        fun h(hash: Int): Int = Integer.rotateLeft(hash * C1, 15) * C2


        private const val C1 = -0x3361d2af
        private const val C2 = 0x1b873593

        @JvmStatic
        fun i(o: Any?): Int {
            // Null hashes as 0 before mixing.
            return h(if (o == null) 0 else o.hashCode())
        }
    }

    fun g(
        first: Float,
        second: Float,
        firstValue: Any?,
        secondValue: Any?,
        third: Float,
        fourth: Float,
        fifth: Float
    ): Any? = throw NullPointerException()
    fun a(view: View) {}
    fun b() {}

}
