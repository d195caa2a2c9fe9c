/*
 * Builds an image watermark-removal client from the image section of the app config and the
 * app-wide HTTP client, with logging always on.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark

import androidx.compose.ui.AppModules
import base.BasePreferences
import com.nordadex.androidx.arch.core.App
import com.nordadex.kmp.image.totext.AlwaysOnLogGate
import com.nordadex.kmp.remove.watermark.ImageRemoveWatermark

class ImageRemoveWatermarkApi: BasePreferences() {
    /**
     * The property is a Lazy, so the config is read and the client built only once, on the first
     * access to value, and then cached.
     */
    val removeWatermark = lazy {
        val settings = App.appConfig.removeWatermark.image
        ImageRemoveWatermark.ClientBuilder().apply {
            requestUrl = settings.requestUrl
            pollingUrl = settings.pollingUrl
            apiKey = settings.apiKey
            secret = settings.apiSecret
            httpClient = AppModules.httpModule().httpClient
            loggable = AlwaysOnLogGate()
        }.build()
    }
}
