package com.nordadex.beautyplusvideo.business.rmwatermark.video

/**
 * Stateless no-op callback, passed as onSaveButtonClick so saving in the preview does nothing.
 */
internal object VideoRemoveWatermarkScreenViewLightPreview3 : Function0<Unit> {
    override fun invoke() {}
}
