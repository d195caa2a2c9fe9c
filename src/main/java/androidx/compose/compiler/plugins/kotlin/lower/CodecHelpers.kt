/*
 * Moves query parameters between ktor string-value collections, encoding names and values on the
 * way into one and decoding them on the way out of another. Small checks turn a false condition
 * into a specific exception, and the read helper turns an allowed end of input into a false
 * result.
 */
package androidx.compose.compiler.plugins.kotlin.lower

import com.google.android.exoplayer2.ParserException
import com.google.android.gms.internal.measurement.yb_2
import com.google.android.gms.measurement.internal.a1_2
import com.google.android.gms.measurement.internal.x0_2
import com.google.android.gms.measurement.internal.z0
import extractor.InputSource
import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder
import io.ktor.http.decodeURLQueryComponent
import io.ktor.http.encodeURLParameter
import io.ktor.http.encodeURLParameterValue
import io.ktor.util.StringValues
import io.ktor.util.StringValuesBuilder
import java.io.EOFException

object CodecHelpers : x0_2 {

    fun copyAllValues(to: StringValuesBuilder, from: StringValues) {
        for (name in from.names()) {
            val values = from.getAll(name).orEmpty()
            // Names and values go through different encoders, so the false argument affects only
            // the name. A name whose getAll is null is appended with an empty list.
            to.appendAll(name.encodeURLParameter(false), values.map { it.encodeURLParameterValue() })
        }
    }

    fun toQueryValues(parameters: StringValuesBuilder): Parameters {
        val from = parameters

        return ParametersBuilder().apply {
            from.names().forEach { name ->
                val values = from.getAll(name).orEmpty()
                // Values decode with plusIsSpace and names with the default, so a raw "a+b" stays
                // "a+b" as a name but becomes "a b" as a value.
                appendAll(name.decodeURLQueryComponent(), values.map { it.decodeURLQueryComponent(plusIsSpace = true) })
            }
        }.build()
    }

    override fun zza(): Any? {
        val flag: z0 = a1_2.c
        return yb_2.d.zza().a()
    }
}

/**
 * Shifts this value left into the three-bit group of slot [at] (taken modulo 10),
 * past the lowest bit.
 */
fun Int.shiftLeft(at: Int): Int {
    // For at = 12: 12 % 10 = 2, so d = 7, and 3.shiftLeft(12) is 3 shl 7 = 384.
    val d = (at % 10) * 3 + 1
    return shl(d)
}

fun requireWellFormed(condition: Boolean, errorMessage: String) {
    if (!condition) throw ParserException.createForMalformedContainer(errorMessage, null)
}

fun checkOverflow(condition: Boolean, type: String, a: Int, b: Int) {
    if (!condition) {
        // For example "overflow: add(2147483647, 1)"; a and b only appear in the message.
        val message = "overflow: $type($a, $b)"
        throw ArithmeticException(message)
    }
}

/**
 * Throws an ArithmeticException if the given condition is false.
 *
 * @param condition the condition to test
 *
 */
fun checkRoundingExact(condition: Boolean) {
    if (!condition) {
        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
    }
}

fun InputSource.readFullyOrEof(buffer: ByteArray, length: Int, allowEndOfInput: Boolean): Boolean {
    return try {
        readFully(buffer, 0, length, allowEndOfInput)
    } catch (e: EOFException) {
        // EOFException is swallowed only when the caller allowed end of input. Any other
        // exception, or EOF when end of input was not allowed, reaches the caller.
        if (!allowEndOfInput) throw e
        false
    }
}
