/*
 * Low-level helpers for ByteBuffers and compact hash tables. The buffer functions copy bytes under
 * a cap, test for an overlapping prefix and search for a pattern; only the copy moves positions.
 * The table functions allocate the narrowest array type for a power-of-two size, read it back
 * unsigned and unlink chain entries whose links are stored as index plus one.
 */
@file:JvmName("i_2")

package androidx.compose.ui

import android.net.Uri
import common.Equality
import java.nio.ByteBuffer

/**
 * For example, 31 gives 32*4 = 128, while 32 gives 33*2 = 66.
 */
fun Int.e(): Int = (this + 1) * (if (this < 32) Int.SIZE_BYTES else Short.SIZE_BYTES)

fun ByteBuffer.f(src: ByteBuffer, limit: Int): Int {
    val remaining = remaining()
    val srcRemaining = src.remaining()

    // Copies byte by byte the smallest of the three counts, e.g. remaining 10, src 20, limit 8
    // moves 8 bytes.
    if (srcRemaining > remaining || srcRemaining > limit) {
        val count = minOf(remaining, minOf(srcRemaining, limit))

        repeat(count) {
            put(src.get())
        }
        return count
    }

    put(src)

    return srcRemaining
}

/**
 * Measures limit from packet's current position, e.g. limit 100 at position 30 lets at most 70
 * bytes through.
 */
fun ByteBuffer.g(packet: ByteBuffer, limit: Int): Int =
    f(packet, limit - packet.position())

/**
 * Up to 256 gives a ByteArray, up to 65536 a ShortArray, otherwise an IntArray; j, k and l handle
 * only these three types.
 */
fun a(size: Int): Any {
    require(size >= 2 && size <= 1073741824 && size.countOneBits() == 1) {
        "must be power of 2 between 2^1 and 2^30: $size"
    }

    return when {
        size <= 1 shl Byte.SIZE_BITS -> ByteArray(size)
        size <= 1 shl Short.SIZE_BITS -> ShortArray(size)
        else -> IntArray(size)
    }
}

fun Any.j() {
    when (this) {
        is ByteArray -> fill(0)
        is ShortArray -> fill(0)
        else -> (this as IntArray).fill(0)
    }
}

/**
 * Masks so that values read back unsigned, e.g. a stored byte -1 reads as 255.
 */
fun Any.k(index: Int): Int =
    when (this) {
        is ByteArray -> this[index].toInt().and(0xFF)
        is ShortArray -> this[index].toInt().and(0xFFFF)
        else -> (this as IntArray)[index]
    }

fun Any.l(index: Int, value: Int) {
    when (this) {
        is ByteArray -> this[index] = value.toByte()
        is ShortArray -> this[index] = value.toShort()
        else -> (this as IntArray)[index] = value
    }
}

fun Int.m(): Int {
    return maxOf(4, j_2.e(this + 1, 1.0))
}

fun ByteBuffer.i(prefixBuffer: ByteBuffer, offset: Int): Boolean {
    // Compares only the overlap, so a partial prefix counts as a match; neither buffer's position
    // moves.
    val len = minOf(remaining(), prefixBuffer.remaining() - offset)
    if (len <= 0) return false

    val index = position()
    val prefixIndex = prefixBuffer.position() + offset

    for (i in 0 until len) {
        val b1 = get(index + i)
        val b2 = prefixBuffer[prefixIndex + i]
        if (b1 != b2) {
            return false
        }
    }

    return true
}

/**
 * Unlinks the entry matching [key] and [value] from its bucket chain and returns its index,
 * or -1 when there is none.
 */
fun h(
    key: Any?,
    value: Any?,
    mask: Int,
    map: Any,
    intArray: IntArray,
    elements: Array<Any?>,
    values: Array<Any?>?
): Int {
    val hash = j_2.i(key)

    // Bucket slots hold entry index plus one, so 0 means an empty bucket and each step subtracts
    // 1.
    var next = map.k(hash and mask)
    if (next == 0) return -1

    // Each intArray entry packs hash bits outside mask with the next link inside it, e.g. mask 7
    // and hash 0x2B give bucket 3 and prefix 0x28.
    val hashPrefix = hash and mask.inv()

    var last = -1
    do {
        next -= 1
        val entry = intArray[next]

        val entryHashPrefix = entry and mask.inv()
        if (entryHashPrefix == hashPrefix) {
            if (Equality.equal(key, elements[next]) &&
                (values === null || Equality.equal(value, values[next]))
            ) {
                val nextIndex = entry and mask
                // Unlinking the head rewrites the bucket slot; otherwise the predecessor keeps its
                // hash bits and takes the removed entry's link.
                if (last == -1) {
                    map.l(hash and mask, nextIndex)
                } else {
                    intArray[last] = intArray[last] and mask.inv() or (nextIndex and mask)
                }
                return next
            }
        }

        last = next
        next = (entry and mask)
    } while (next != 0)

    return -1
}

fun d(uri: Uri?): Boolean = uri !== null && uri.scheme == "content" && uri.authority == "media"

/**
 * Returns the offset from this buffer's position at which [sub] starts, also counting a match
 * cut off by the limit, or -1.
 */
fun ByteBuffer.c(sub: ByteBuffer): Int {
    val subOffset = sub.position()
    val subSize = sub.remaining()

    // If sub has no remaining bytes, this read throws IndexOutOfBoundsException.
    val first = sub[subOffset]
    val limit = limit()

    for (i in position() until limit) {
        if (this[i] != first) continue

        var j = 1
        // Reaching this buffer's limit partway through still counts as a match, e.g. "xab"
        // searched for "abc" returns 1.
        while (j < subSize && i + j != limit && this[i + j] == sub[subOffset + j]) j++
        if (j >= subSize || i + j == limit) return i - position()
    }

    return -1
}

fun b(name: String, defaultValue: Int): Int {
    val key = buildString {
        append("io.ktor.utils.io.")
        append(name)
    }
    // A SecurityException, a missing property or text that is not a number all yield defaultValue.
    return try {
        System.getProperty(key)
    } catch (cause: SecurityException) {
        null
    }?.toIntOrNull() ?: defaultValue
}
