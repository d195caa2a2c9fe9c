/*
 * Callback that stores each size it receives in sizeState; the Page1 blocks read it back through
 * getParentSize.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.runtime.MutableState
import ui.unit.l_2

internal class VideoRemoveBgPage1Lambda4(private val sizeState: MutableState<l_2>) : Function1<l_2, Unit> {
    override fun invoke(size: l_2) {
        sizeState.value = size
    }
}
