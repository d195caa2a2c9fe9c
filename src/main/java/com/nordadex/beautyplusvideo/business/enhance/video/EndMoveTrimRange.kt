/*
 * Returns a callback that passes its Boolean flag to the state holder's endMoveTrimRange.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

private fun VideoEnhanceScreen.EndMoveTrimRange(): (moveLeft: Boolean) -> Unit = {
    getStateHolder().endMoveTrimRange(it)
}
