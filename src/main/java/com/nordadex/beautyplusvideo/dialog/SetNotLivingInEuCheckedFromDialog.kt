/*
 * Selects the non-EU answer: the first shared state becomes false and the second true, leaving
 * exactly one of them set.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.MutableState

internal class SetNotLivingInEuCheckedFromDialog(
    private val isLivingInEuChecked: MutableState<Boolean>,
    private val isNotLivingInEuChecked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isLivingInEuChecked.value = false
        isNotLivingInEuChecked.value = true
    }
}
