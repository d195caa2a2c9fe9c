/*
 * Runs the optional seek finished callback; when the callback is null, invoking does nothing.
 */
package com.nordadex.beautyplusvideo.business.facetune

class SeekFinishedHandler(
    private val onSeekFinished : (() -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        onSeekFinished?.invoke()
    }
}
