/*
 * Returns a callback that passes its Boolean flag to the state holder's startMoveTrimRange.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

private fun VideoEnhanceScreen.StartMoveTrimRange(): (moveLeft: Boolean) -> Unit = {
    getStateHolder().startMoveTrimRange(it)
}
