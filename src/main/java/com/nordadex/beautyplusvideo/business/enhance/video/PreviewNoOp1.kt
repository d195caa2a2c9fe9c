package com.nordadex.beautyplusvideo.business.enhance.video

/**
 * Passed as onClickPlay in the preview, so starting playback there has no effect.
 */
internal object PreviewNoOp1 : () -> Unit {
    override fun invoke() {}
}
