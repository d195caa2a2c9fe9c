/*
 * Turns a tap at any offset into a call with the inverse of checkedState, for example true becomes
 * false; a null onCheckChanged ignores the tap.
 */
package com.nordadex.beautyplusvideo.business.devil

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

class DevilSwitchClick(
    private val onCheckChanged: ((Boolean) -> Unit)?,
    private val checkedState: State<Boolean>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onCheckChanged?.invoke(!checkedState.value)
    }
}
