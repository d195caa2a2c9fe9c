/*
 * Forwards a confirm to onConfirm, passing true if the EU state is set, else false if the other
 * state is.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.MutableState

internal class ConfirmWithResidency(
    private val onConfirm: (Boolean) -> Unit,
    private val isLivingInEuChecked: MutableState<Boolean>,
    private val isNotLivingInEuChecked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Neither state set means no call.
        if (isLivingInEuChecked.value) {
            onConfirm(true)
        } else if (isNotLivingInEuChecked.value) {
            onConfirm(false)
        }
    }
}
