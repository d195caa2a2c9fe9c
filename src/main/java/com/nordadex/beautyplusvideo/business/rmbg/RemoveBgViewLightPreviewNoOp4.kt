/*
 * Zero-argument callback that does nothing and is passed to RemoveBgScreenView in the preview.
 */
package com.nordadex.beautyplusvideo.business.rmbg

internal object RemoveBgViewLightPreviewNoOp4 : () -> Unit {
    override fun invoke() {}

}
