/*
 * Wraps an optional seek-finished callback; invoking it does nothing when the callback is null.
 */
package com.nordadex.beautyplusvideo.business.bodytune

class SeekFinishedAction(
    private val onSeekFinished: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onSeekFinished?.invoke()
    }
}
