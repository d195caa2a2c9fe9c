/*
 * Coroutine block that animates the captured Animatable to 3f with linear easing, taking 200ms
 * after a 30ms delay, so it settles 230ms after starting.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing

import kotlinx.coroutines.CoroutineScope

internal class RotateAnimationLambda(
    private val rotateAnimatable: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Suspends until the animation ends; the CoroutineScope argument is unused.
        rotateAnimatable.animateTo(
            3f, tween(200, 30, LinearEasing)
        )
    }
}
