package com.nordadex.beautyplusvideo.business.enhance.video

/**
 * Passed as onSeekFinished in the preview, so seeking there updates nothing.
 */
internal object PreviewNoOp2 : () -> Unit {
    override fun invoke() {}
}
