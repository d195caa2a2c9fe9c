/*
 * Returns a callback that forwards a Long value to the state holder's seekTo.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal fun VideoEnhanceScreen.SeekTo(): (Long) -> Unit = {
    stateHolder.seekTo(it)
}
