package com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark

import androidx.compose.foundation.text.selection.i_2
import androidx.compose.ui.j_2
import base.BasePreferences
import com.nordadex.kmp.image.totext.AlwaysOnLogGate
import com.nordadex.kmp.remove.watermark.RemoveWatermarkClient

class ImageRemoveWatermarkApi: BasePreferences() {
    /**
     * A Lazy, not the client: callers read .value, and settings are read once on first access, so
     * later changes never reach it.
     */
    val removeWatermark = lazy {
        val settings = i_2.d().removeWatermark.image
        RemoveWatermarkClient.ClientBuilder().apply {
            requestUrl = settings.processUrl
            pollingUrl = settings.pollingUrl
            apiKey = settings.apiKey
            apiSecret = settings.secret
            httpClient = j_2.f().getHttpClient()
            loggable = AlwaysOnLogGate()
        }.build()
    }
}
