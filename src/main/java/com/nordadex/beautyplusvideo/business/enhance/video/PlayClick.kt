/*
 * Forwards a click to an optional callback; when the callback is null, the click does nothing.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal class PlayClick(
    private val onClickPlay: (() -> Unit)?
) : Function0<Unit> {

    override fun invoke() {
        onClickPlay?.invoke()
    }
}
