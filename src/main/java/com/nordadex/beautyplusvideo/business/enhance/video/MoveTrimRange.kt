/*
 * Returns a callback that takes two Longs and forwards both unchanged to the state holder's
 * moveTrimRange.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

private fun VideoEnhanceScreen.MoveTrimRange(): (startOrEnd: Long, isStart: Long) -> Unit = { startOrEnd: Long, isStart: Long ->
    getStateHolder().moveTrimRange(startOrEnd.toLong(), isStart.toLong())
}
