package com.nordadex.beautyplusvideo.business.enhance.video

/**
 * The seek position goes to the state holder unchanged.
 */
private fun VideoEnhanceScreen.SeekTo(): (Long) -> Unit = {
    getStateHolder().seekTo(it)
}
