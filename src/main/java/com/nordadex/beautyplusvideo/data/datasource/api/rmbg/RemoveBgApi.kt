package com.nordadex.beautyplusvideo.data.datasource.api.rmbg

import androidx.compose.ui.AppModules
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvRepository
import com.nordadex.kmp.image.totext.AlwaysOnLogGate
import com.nordadex.kmp.remove.bg.RemoveBg
import com.nordadex.kmp.remove.bg.RemoveVideoBg

/**
 * Photo background removal data source (ImageRemoveBgRepository's removeBgApi): the RemoveBg
 * client, built on first use. ConfigModule holds no entry for this service, so its address and key
 * are settings of their own (bv.url.removebg.image, bv.key.removebg.image), by default the
 * stand-in server on this machine.
 */
class RemoveBgApi(private val debugEnvRepository: DebugEnvRepository) {

    val removeBg: RemoveBg by lazy {
        RemoveBg.Builder().apply {
            apiKey = System.getProperty("bv.key.removebg.image") ?: ""
            requestUrl = System.getProperty("bv.url.removebg.image")
                ?: ((System.getProperty("bv.stub.base") ?: "http://127.0.0.1:8765") + "/v1.0/removebg")
            httpClient = AppModules.httpModule().httpClient
        }.build()
    }

    /**
     * Video background removal (VideoRemoveBgRepository): the RemoveVideoBg client from ConfigModule's
     * removeBg video settings, built on the first .value read.
     */
    val videoRemoveBg: Lazy<RemoveVideoBg> = lazy {
        val settings = App.appConfig.removeBg.video
        RemoveVideoBg.Builder().apply {
            requestUrl = settings.requestUrl
            pollingUrl = settings.pollingUrl
            apiKey = settings.apiKey
            secret = settings.apiSecret
            httpClient = AppModules.httpModule().httpClient
            logLevel = AlwaysOnLogGate()
        }.build()
    }
}
