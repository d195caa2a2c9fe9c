package com.nordadex.beautyplusvideo.business.rmwatermark.video

/**
 * Stateless no-op callback, passed as onBackButtonClick so going back in the preview does nothing.
 */
internal object VideoRemoveWatermarkScreenViewLightPreview2 : Function0<Unit> {
    override fun invoke() {}
}
