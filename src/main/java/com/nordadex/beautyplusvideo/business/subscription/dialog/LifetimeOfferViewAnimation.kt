package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

/**
 * The lifetime offer's entry: runs [progress] from where it stands to 10 in one linear second.
 * LifetimeOfferView shows the faded content up to 2 and the Lottie with the content from 3 on.
 */
internal suspend fun lifetimeOfferViewAnimation(progress: Animatable<Float, AnimationVector1D>) {
    progress.animateTo(10f, animationSpec = tween(durationMillis = 1000, easing = LinearEasing))
}
