/*
 * Adapts a Float State into a no-argument function that reads its current value on each call.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.runtime.State

private class LimitedFreeProgressLambda(
    private val progress: State<Float>,
) : () -> Float {
    override fun invoke(): Float = progress.value
}
