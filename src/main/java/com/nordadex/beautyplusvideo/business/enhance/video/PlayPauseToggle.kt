/*
 * Returns a callback that pauses when the state holder reports playing and plays otherwise.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

private fun VideoEnhanceScreen.PlayPauseToggle(): () -> Unit = {
    if (getStateHolder().isPlaying()) {
        getStateHolder().pause()
    } else {
        getStateHolder().play()
    }
}
