/*
 * Closes the pager, then branches on enableSubsContent: when true, pagerVideoHeight takes the
 * current subsVideoHeight value; when false, onCloseOnboarding runs if it is not null.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

@Suppress("FunctionName")
internal class HandleClosePagerBlockCallback(
    private val onClosePager: (Boolean) -> Unit,
    private val enableSubsContent: Boolean,
    private val onCloseOnboarding: (() -> Unit)?,
    private val subsVideoHeight: MutableState<Dp>,
    private val pagerVideoHeight: MutableState<Dp>,
) : () -> Unit {

    override fun invoke() {
        // Receives true only when no subscription content will follow.
        onClosePager(!enableSubsContent)
        if (enableSubsContent) {
            pagerVideoHeight.value = subsVideoHeight.value
        } else {
            onCloseOnboarding?.invoke()
        }
    }
}
