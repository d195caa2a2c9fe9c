/*
 * Wraps Lottie's Compose API in two loading indicators, each loaded from a raw resource. The first
 * drives its own progress and loops forever. The second draws whatever progress its caller passes
 * in. Both pass the modifier and clipping flag through unchanged.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * 普通加载动画
 */
@Composable
fun CommonLoadingLottieView(
    modifier: Modifier = Modifier,
    @RawRes rawId: Int,
    clipToCompositionBounds: Boolean = true
) {
    // The composition loads asynchronously, so it is null at first and the calls below must accept
    // that.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawId))
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever,
    )

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier,
        clipToCompositionBounds = clipToCompositionBounds
    )
}


/**
 * 进度加载动画
 */
@Composable
fun ProgressLoadingLottieView(
    modifier: Modifier = Modifier,
    progress: Float,
    @RawRes rawId: Int,
    clipToCompositionBounds: Boolean = true
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawId))

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier,
        clipToCompositionBounds = clipToCompositionBounds
    )
}
