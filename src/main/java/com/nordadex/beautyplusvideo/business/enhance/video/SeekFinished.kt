/*
 * Forwards the end of a seek to an optional callback; a null callback makes it a no-op.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal class SeekFinished(
    private val onSeekFinished: (() -> Unit)?
) : Function0<Unit> {

    override fun invoke() {
        onSeekFinished?.invoke()
    }
}
