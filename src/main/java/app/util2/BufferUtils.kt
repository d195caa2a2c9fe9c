/*
 * Provides short reading from a buffer, pixel scaling and small value helpers, which share one
 * mutable scaleFactor that starts at 0, so scaling returns 0 until a caller sets it.
 */
package app.util2

import io.ktor.utils.io.core.f
import io.ktor.utils.io.core.i_2
import io.ktor.utils.io.core.internal.d_2
import java.io.EOFException

fun f.readShort(): Short {
    val limit = p
    val readPosition = g
    val result: Short
    // Reads in place and advances g only when more than two bytes remain; exactly two or fewer go
    // through the chunk path below.
    if (limit - readPosition > 2) {
        g = readPosition + 2
        result = this.f.getShort(readPosition)
    } else {
        val chunk = d_2.b(this, 2) ?: i_2.a(2)
        val memory = chunk.a
        val position = chunk.b
        if (chunk.c - position < 2) {
            throw EOFException("Not enough bytes to read a short integer of size 2.")
        }
        val value = memory.getShort(position)
        chunk.c(2)
        result = value
        d_2.a(this, chunk)
    }
    return result
}

@JvmField
var scaleFactor = 0f

fun scaleToPixels(value: Float): Int {
    // Adding 0.5 before truncating rounds non-negative results to the nearest integer, e.g. 3 ×
    // 1.5 = 4.5, plus 0.5 gives 5.
    val scaleValue = value * scaleFactor + 0.5f
    return scaleValue.toInt()
}

fun defaultDouble(): Double = throw NullPointerException()
fun defaultFloat(): Float = throw NullPointerException()
fun defaultInt(): Int = throw NullPointerException()
fun defaultLong(): Long = throw NullPointerException()
/**
 * Returns testValue + 1 for inputs 0 to 2 (2 gives 3) and 1 for anything else.
 */
fun findMatchingValue(testValue: Int): Int {
    for (value in intArrayOf(1, 2, 3)) {
        if (value - 1 == testValue) {
            return value
        }
    }
    return 1
}
