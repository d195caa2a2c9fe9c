package com.nordadex.beautyplusvideo.business.rmwatermark.video

/**
 * Stateless no-op callback, passed as onBackAd so the preview's back-ad action does nothing.
 */
internal object VideoRemoveWatermarkScreenViewLightPreview2 : Function0<Unit> {
    override fun invoke() {}
}
