package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.runtime.MutableState

// Runs the pending close-pager action once, then clears it.
@Suppress("FunctionName")
internal class ClosePagerCallback5(
    private val handleClosePager: MutableState<(() -> Unit)?>,
) : () -> Unit {
    override fun invoke() {
        val closePager = handleClosePager.value
        closePager?.invoke()
        // Cleared after the action runs, so an action stored meanwhile is lost; if it throws, it
        // stays pending.
        handleClosePager.value = null
    }
}
