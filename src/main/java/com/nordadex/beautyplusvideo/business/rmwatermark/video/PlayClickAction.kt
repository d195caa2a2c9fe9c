/*
 * Forwards clicks to the optional play callback; when it is null, clicks do nothing.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

private class PlayClickAction(
    private val onClickPlay: (() -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        onClickPlay?.invoke()
    }
}
