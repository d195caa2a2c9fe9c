/*
 * Forwards each seek position to the optional callback; when the callback is null, positions are
 * dropped.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

private class SeekChangeListener(
    private val onSeekChange: ((Long) -> Unit)?,
) : (Long) -> Unit {
    override fun invoke(position: Long) {
        onSeekChange?.invoke(position)
    }
}
