/*
 * Animates the sub-bottom height to a given target with a spring of stiffness 1500.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun animateToTargetValue(
    subBottomHeightAnimatable: Animatable<Float, AnimationVector1D>,
    targetValue: Float
) {
    // animateTo suspends until the spring settles or another animation on this Animatable
    // interrupts it.
    subBottomHeightAnimatable.animateTo(
            targetValue,
            spring(stiffness = 1500f)
        )
}
