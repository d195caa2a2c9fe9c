/*
 * Callback that copies each hideCover value into hideCoverState; both true and false are written.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.runtime.MutableState

internal class VideoRemoveBgPage2Lambda4(private val hideCoverState: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(hideCover: Boolean) {
        hideCoverState.value = hideCover
    }
}
