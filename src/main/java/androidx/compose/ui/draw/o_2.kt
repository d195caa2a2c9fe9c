/*
 * Pairs a stack-trace compressor with static helpers: a comparator match test for sorted
 * collections, a lenient string-to-long lookup and a rotation modifier. The shared instance lives
 * in the companion field a.
 */
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.j0_2
import com.google.android.gms.internal.measurement.ea_2
import com.google.android.gms.measurement.internal.a1_2
import com.google.android.gms.measurement.internal.x0_2
import com.google.common.collect.Ordering
import com.google.common.collect.m1_2
import java.util.SortedSet

class o_2 : x0_2, pa.c_2 {
    // Collapses runs of frames that repeat back to back, keeping at most ten
    // consecutive copies of a run. The original array is returned when nothing was removed.
    override fun a(stackTrace: Array<StackTraceElement?>): Array<StackTraceElement?> {
        var index = 0
        var numSequences = 1
        val lastMap = HashMap<StackTraceElement?, Int>()
        val result = arrayOfNulls<StackTraceElement>(stackTrace.size)
        // lastMap keeps, per frame, the index where it was last seen, so a repeat at i suggests a
        // run of length i - lastIndex. Example: A,B,A,B,A,B,C keeps all seven frames, since only
        // three copies occur; eleven copies of A,B in a row would lose the last one.
        var i = 0
        while (i < stackTrace.size) {
            val element = stackTrace[i]
            val lastIndex = lastMap[element]
            if (lastIndex != null) {
                val sequence = i - lastIndex
                if (i + sequence <= stackTrace.size && (0 until sequence).all {
                        stackTrace[lastIndex + it] == stackTrace[i + it]
                    }) {
                    val repeats = i - lastIndex
                    // numSequences counts copies already kept; at ten the run is skipped, while i
                    // still moves past it.
                    if (numSequences < 10) {
                        System.arraycopy(stackTrace, i, result, index, repeats)
                        index += repeats
                        numSequences++
                    }
                    // Only the run's first frame moves forward, so the next copy is measured
                    // against this one.
                    lastMap[element] = i
                    i += repeats
                    continue
                }
            }
            // A frame that does not open a matching repeat is kept and resets the copy count.
            result[index++] = stackTrace[i]
            numSequences = 1
            lastMap[element] = i++
        }

        val trimmed = result.copyOf(index)
        return (if (index < stackTrace.size) {
            trimmed
        } else {
            stackTrace
        })
    }

    override fun zza(): Any {
        a1_2.c
        return ea_2.d.zza().H().toInt()
    }

    companion object {
        @JvmField
        val a = o_2()

        /**
         * True only for a SortedSet or m1_2 whose comparator equals the given one; a SortedSet
         * without a comparator counts as natural ordering, and any other iterable gives false.
         */
        @JvmStatic
        fun c(comparator: Comparator<*>, iterable: Iterable<*>): Boolean {
            val iterableComparator: Comparator<*> = when (iterable) {
                is SortedSet<*> -> iterable.comparator() ?: Ordering.natural<Comparable<Any>>()
                is m1_2<*> -> iterable.comparator()
                else -> return false
            }
            return comparator == iterableComparator
        }

        // Parses the value stored under the key; -9223372036854775807 when it is missing or not a number.
        @JvmStatic
        fun b(map: Map<String, *>, key: String): Long {
            try {
                val value = map[key] as String?
                if (value != null) {
                    return value.toLong()
                }
            } catch (e: NumberFormatException) {
            }
            return -9223372036854775807L
        }

        /**
         * A zero rotation returns the receiver, so no j0_2.b modifier is chained.
         */
        @JvmStatic
        fun Modifier.d(rotation: Float): Modifier =
            if (rotation != 0.0f) j0_2.b(this, 0.0f, 0.0f, 0.0f, 0.0f, rotation, null, false, 130815) else this
    }
}
