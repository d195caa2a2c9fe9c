/*
 * Selects the EU answer by setting the first shared state to true and the second to false, so
 * exactly one is true afterwards.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.MutableState

internal class SetLivingInEuChecked(
    private val isLivingInEuChecked: MutableState<Boolean>,
    private val isNotLivingInEuChecked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isLivingInEuChecked.value = true
        isNotLivingInEuChecked.value = false
    }
}
