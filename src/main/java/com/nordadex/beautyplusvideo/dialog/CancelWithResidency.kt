/*
 * Forwards a cancel to onCancel, passing true if the EU state is set, else false if the other
 * state is.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.MutableState

internal class CancelWithResidency(
    private val onCancel: (Boolean) -> Unit,
    private val isLivingInEuChecked: MutableState<Boolean>,
    private val isNotLivingInEuChecked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Neither state set means no call.
        if (isLivingInEuChecked.value) {
            onCancel(true)
        } else if (isNotLivingInEuChecked.value) {
            onCancel(false)
        }
    }
}
