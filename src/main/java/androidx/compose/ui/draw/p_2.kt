/*
 * Groups URL-builder helpers, precondition checks and a uniform scale modifier. The URL helpers
 * read a d0_2 builder: k renders user info, i adds host and port, j joins path segments and m
 * splits a path back into them, so j and m round-trip ordinary paths. Each check throws on failure
 * and otherwise returns its input or nothing.
 */
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.j0_2
import com.google.android.gms.internal.measurement.bc_2
import com.google.android.gms.internal.measurement.cc_2
import com.google.android.gms.measurement.internal.a1_2
import com.google.android.gms.measurement.internal.x0_2
import io.ktor.http.URLUtilsKt
import io.ktor.http.d0_2
import io.ktor.http.e0_2

class p_2 : x0_2 {

    override fun zza(): Any? {
        a1_2.c
        return (bc_2.d.c.zza() as cc_2).zza()
    }

    companion object {
        @JvmField
        var a: p_2? = null

        @JvmField
        val b = p_2()

        // Encoded user info and host, followed by the port unless it is 0 or the protocol's default.
        @JvmStatic
        fun i(builder: d0_2): String = buildString {
            append(k(builder))
            append(builder.b)
            // Example: port 8080 under a protocol whose default is 80 appends ":8080"; port 80
            // appends nothing.
            if (builder.c != 0 && builder.c != builder.a.b) {
                append(":")
                append(builder.c.toString())
            }
        }

        @JvmStatic
        fun j(builder: d0_2): String {
            val segments = builder.h_2
            // A single empty segment becomes "/", so a root path survives; ["", "a", "b"] joins to
            // "/a/b" through its leading empty segment.
            return when {
                segments.isEmpty() -> ""
                segments.size == 1 -> segments.first().ifEmpty { "/" }
                else -> segments.joinToString("/")
            }
        }

        @JvmStatic
        fun k(builder: d0_2): String = buildString {
            URLUtilsKt.d(this, builder.e, builder.f)
        }

        @JvmStatic
        fun m(builder: d0_2, value: String) {
            builder.f(
                when {
                    value.isBlank() -> emptyList()
                    value == "/" -> e0_2.a
                    else -> value.split('/').toMutableList()
                }
            )
        }

        @JvmStatic
        fun a(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun b(expression: Boolean, errorMessage: Any?) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun c(index: Int, size: Int): Int {
            // Valid indices run from 0 until size, so a size of 0 always throws; the index is
            // returned for inline use.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException()
            }
            return index
        }

        @JvmStatic
        fun <T : Any> d(reference: T?, errorMessage: Any?): T =
            reference ?: throw NullPointerException(errorMessage.toString())

        @JvmStatic
        fun e(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun <T : Any> f(reference: T?): T =
            reference ?: throw IllegalStateException()

        @JvmStatic
        fun <T : Any> g(reference: T?, errorMessage: Any?): T =
            reference ?: throw IllegalStateException(errorMessage.toString())

        @JvmStatic
        fun h(builder: d0_2): d0_2 = d0_2().apply {
            URLUtilsKt.e(this, builder)
        }

        /**
         * Scale 1 returns the receiver unchanged; otherwise the same factor applies to both axes.
         */
        @JvmStatic
        fun Modifier.l(scale: Float): Modifier =
            if (scale != 1.0f) j0_2.b(this, scale, scale, 0.0f, 0.0f, 0.0f, null, false, 131068) else this
    }
}
