/*
 * Collects unrelated static helpers: a float state factory, a shimmer placeholder highlight built
 * from a packed color, a close-all that swallows IO errors, a finiteness test and a byte escaper
 * for quoted literals, with no state shared between them.
 */
package androidx.compose.runtime

import androidx.compose.ui.graphics.Color
import com.google.accompanist.placeholder.PlaceholderDefaults
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.shimmer
import com.google.android.gms.internal.measurement.zzjs
import java.io.Closeable
import java.io.IOException

class RuntimeUtils {
    companion object {

        @JvmStatic
        fun mutableFloatState(value: Float): MutableFloatState {
            return mutableFloatStateOf(value)
        }

        @JvmStatic
        fun shimmerHighlight(color: Long): PlaceholderHighlight {
            val animationSpec = PlaceholderDefaults.shimmerAnimationSpec
            // The Long is reinterpreted as the unsigned packed Color value, and 0.6f is passed as
            // the shimmer's progressForMaxAlpha.
            return PlaceholderHighlight.shimmer(Color(color.toULong()), animationSpec, 0.6f)
        }

        @JvmStatic
        fun closeQuietly(vararg closeables: Closeable?) {
            // Closes each non-null closeable in order; an IOException is printed and the loop
            // moves on, so one failure doesn't skip the rest, but other exceptions are not caught.
            if (closeables.size != 0) {
                for (closeable in closeables) {
                    if (closeable != null) {
                        try {
                            closeable.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        // True for finite values; NaN and infinities have the exponent 1024.
        @JvmStatic
        fun isFinite(value: Double): Boolean {
            // Zero and subnormals give -1023 and still count as finite.
            return Math.getExponent(value) <= 1023
        }

        // Escapes the bytes for a quoted literal, writing non-printable bytes as octal.
        @JvmStatic
        fun escapeBytes(bytes: zzjs): String {
            val builder = StringBuilder(bytes.zzb())
            for (i in 0 until bytes.zzb()) {
                // A negative value is below 32, so it falls to the octal branch below.
                var value = bytes.zza(i).toInt()
                val escaped: String
                when (value) {
                    // Quotes, the backslash and the C control escapes get their two-character
                    // forms.
                    34 -> escaped = "\\\""
                    39 -> escaped = "\\'"
                    92 -> escaped = "\\\\"
                    7 -> escaped = "\\a"
                    8 -> escaped = "\\b"
                    9 -> escaped = "\\t"
                    10 -> escaped = "\\n"
                    11 -> escaped = "\\v"
                    12 -> escaped = "\\f"
                    13 -> escaped = "\\r"
                    else -> {
                        // Three octal digits come from bits 7-6, 5-3 and 2-0, e.g. -1 gives \377
                        // and 1 gives \001; printable bytes are appended unchanged.
                        if (value < 32 || value > 126) {
                            builder.append('\\')
                            builder.append(((value ushr 6 and 3) + 48).toChar())
                            builder.append(((value ushr 3 and 7) + 48).toChar())
                            value = (value and 7) + 48
                        }
                        builder.append(value.toChar())
                        // continue skips the append of escaped, which is never assigned on this
                        // branch.
                        continue
                    }
                }
                builder.append(escaped)
            }
            return builder.toString()
        }
    }
}
