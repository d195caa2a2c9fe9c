/*
 * Shifts the sub-bottom height animatable by a drag delta, clamped from half the initial height up
 * to the current maximum.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State

internal suspend fun animateBottomHeightDelta(
    subBottomHeightAnimatable: Animatable<Float, AnimationVector1D>,
    delta: Float,
    bottomInitialHeight: Float,
    bottomMaxHeight: State<Float>
) {
    // For example, value 400, delta 50, initial 300 and max 600 give 350, while delta -300 gives
    // 700, which is clamped to 600.
    val targetValue =
        (subBottomHeightAnimatable.value - delta).coerceIn(
            bottomInitialHeight / 2,
            bottomMaxHeight.value
        )
    // A zero-length tween jumps straight to the target.
    subBottomHeightAnimatable.animateTo(
        targetValue,
        tween(durationMillis = 0)
    )
}
