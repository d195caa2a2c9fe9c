package com.nordadex.beautyplusvideo.business.enhance.video

/**
 * Passed as onTrailingContentClick (save) in the preview, so that action does nothing there.
 */
internal object PreviewNoOp4 : () -> Unit {
    override fun invoke() {}
}
