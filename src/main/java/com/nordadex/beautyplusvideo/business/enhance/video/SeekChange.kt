/*
 * Forwards a Long seek value to an optional callback. When the callback is null, the value is
 * dropped.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal class SeekChange(
    private val onSeekChange: ((Long) -> Unit)?
) : Function1<Long, Unit> {

    override fun invoke(p1: Long) {
        val timeMs = p1
        onSeekChange?.invoke(timeMs)
    }
}
