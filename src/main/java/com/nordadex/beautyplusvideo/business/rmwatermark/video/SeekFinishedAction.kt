/*
 * Signals that seeking has finished to the optional callback, and does nothing when it is null.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

private class SeekFinishedAction(
    private val onSeekFinished: (() -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        onSeekFinished?.invoke()
    }
}
