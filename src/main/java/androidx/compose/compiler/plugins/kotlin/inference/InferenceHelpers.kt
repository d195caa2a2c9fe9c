/*
 * Small standalone helpers: building a string around an int, running two updater calls before
 * taking a result from the receiving composer, and integer scale-then-offset arithmetic.
 */
package androidx.compose.compiler.plugins.kotlin.inference

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.q_2
import androidx.compose.ui.layout.d0_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics

fun concat(prefix: String, value: Int, suffix: String) = prefix + value + suffix

fun Composer?.applyUpdaters(
    paramName: String,
    firstComposer: Composer,
    firstValue: d0_2,
    firstBlock: Function2<*, *, *>,
    secondComposer: Composer,
    secondValue: q_2,
    secondBlock: Function2<*, *, *>
): Boolean {
    // Throws with paramName in the message if the receiver is null, so the later !! cannot fail.
    Intrinsics.checkNotNullParameter(this, paramName)
    Updater.c(firstComposer, firstValue, firstBlock)
    Updater.c(secondComposer, secondValue, secondBlock)
    return this!!.m()
}

/**
 * Multiplies before a truncating division: 7, 3, 2, 1 gives 21 / 2 = 10, plus 1 is 11; a divisor
 * of 0 throws.
 */
fun scaleAndOffset(
    value: Int,
    multiplier: Int,
    divisor: Int,
    offset: Int
): Int = (value * multiplier / divisor) + offset
