package com.nordadex.beautyplusvideo.data.datasource.api.inpainting

import androidx.compose.ui.AppModules
import base.BasePreferences
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.cloud.inpainting.InpaintingLogConfig
import com.nordadex.kmp.image.totext.AlwaysOnLogGate
import com.nordadex.kmp.inpainting.ImageInpainting
import com.nordadex.beautyplusvideo.cloud.inpainting.ImageInpainting as CloudImageInpainting

/**
 * The inpainting clients, each built on its first .value read from ConfigModule's inpainting settings:
 * v1 and v2 (one result each; ImageInpaintingRepository.process picks by useService) and the cloud
 * client that makes several results of one request (on the v2 address).
 */
class ImageInpaintingApi : BasePreferences() {

    private fun client(requestUrl: (app.config.InpaintingConfig.ImageConfig) -> String) = lazy {
        val settings = App.appConfig.inpainting.image
        ImageInpainting.Builder().apply {
            this.requestUrl = requestUrl(settings)
            pollingUrl = settings.pollingUrl
            apiKey = settings.apiKey
            secret = settings.apiSecret
            httpClient = AppModules.httpModule().httpClient
            loggable = AlwaysOnLogGate()
        }.build()
    }

    val inpaintingV1: Lazy<ImageInpainting> = client { it.requestUrl_v1 }

    val inpaintingV2: Lazy<ImageInpainting> = client { it.requestUrl_v2 }

    val aiInpainting: Lazy<CloudImageInpainting> = lazy {
        val settings = App.appConfig.inpainting.image
        CloudImageInpainting.Builder().apply {
            requestUrl = settings.requestUrl_v2
            pollingUrl = settings.pollingUrl
            apiKey = settings.apiKey
            secret = settings.apiSecret
            httpClient = AppModules.httpModule().httpClient
            logEnabled = InpaintingLogConfig()
        }.build()
    }
}
