/*
 * Callback that turns isVideoLoadComplete on when it is passed true.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.runtime.MutableState

internal class VideoRemoveBgPage1Lambda5(private val isVideoLoadComplete: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(isPlay: Boolean) {
        // A false argument leaves the state unchanged, so once the flag is set this callback never
        // clears it.
        if (isPlay)
            isVideoLoadComplete.value = true
    }
}
