/*
 * Wraps one lazily built image-to-text client, configured from the app's classification settings,
 * HTTP client and logger.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.classification

import androidx.compose.ui.AppModules

import base.BasePreferences

import com.nordadex.androidx.arch.core.App
import com.nordadex.kmp.image.totext.AlwaysOnLogGate
import com.nordadex.kmp.image.totext.ImageToText
import com.nordadex.konnect.logger.Logger

class ImageClassificationApi : BasePreferences() {

    // Image-to-text client, built on first use from the configured credentials
    val classification: ImageToText by lazy {

        // The default lazy is synchronized, so concurrent first reads build one client, and later
        // config changes don't reach it.
        val builder = ImageToText.Builder()

        builder.apiKey = App.appConfig.classification.image.apiKey
        builder.apiSecret = App.appConfig.classification.image.apiSecret
        builder.requestUrl = App.appConfig.classification.image.requestUrl

        builder.httpClient = AppModules.httpModule().httpClient
        builder.logger = Logger
        builder.loggable = AlwaysOnLogGate()

        builder.build()
    }
}
