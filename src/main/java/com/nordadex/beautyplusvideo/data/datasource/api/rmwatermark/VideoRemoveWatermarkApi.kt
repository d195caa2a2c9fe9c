/*
 * Builds a video watermark-removal client the same way as the image API, but from the video
 * section of the app config, sharing the app-wide HTTP client.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark

import androidx.compose.ui.AppModules
import base.BasePreferences
import com.nordadex.androidx.arch.core.App
import com.nordadex.kmp.image.totext.AlwaysOnLogGate
import com.nordadex.kmp.remove.watermark.VideoRemoveWatermark

class VideoRemoveWatermarkApi: BasePreferences() {
    /**
     * Nothing is built until value is first read, and the result is reused afterward, so config
     * changes made after that point are not seen.
     */
    val removeWatermark = lazy {
        val settings = App.appConfig.removeWatermark.video
        VideoRemoveWatermark.Builder().apply {
            requestUrl = settings.requestUrl
            pollingUrl = settings.pollingUrl
            apiKey = settings.apiKey
            secret = settings.apiSecret
            httpClient = AppModules.httpModule().httpClient
            loggable = AlwaysOnLogGate()
        }.build()
    }
}
