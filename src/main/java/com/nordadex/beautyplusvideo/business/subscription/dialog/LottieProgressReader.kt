package com.nordadex.beautyplusvideo.business.subscription.dialog

import com.airbnb.lottie.compose.LottieAnimationState

/** Supplies the current progress of the lottie animation. */
internal class LottieProgressReader(
    private val progress: LottieAnimationState,
) : () -> Float {
    /**
     * Reads progress on each call, so callers get the current value.
     */
    override fun invoke(): Float = progress.value
}
