/*
 * Returns a coroutine block that waits 30ms, then animates the Animatable linearly to 3 over
 * 200ms, suspending until it ends or is cancelled.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import kotlinx.coroutines.CoroutineScope

internal fun exclusiveOfferRotateEffect(
    rotateAnimatable: Animatable<Float, AnimationVector1D>
): suspend CoroutineScope.() -> Unit = {
    rotateAnimatable.animateTo(
        3f,
        tween(200, 30, LinearEasing)
    )
}
