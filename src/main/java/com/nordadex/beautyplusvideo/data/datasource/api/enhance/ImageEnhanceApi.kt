package com.nordadex.beautyplusvideo.data.datasource.api.enhance

import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.http.HttpModule
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.core.EnhanceState
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.core.ImageEnhance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Image enhance data source (ImageEnhanceRepository's enhanceApi): the ImageEnhance client built
 * from ConfigModule.enhance.image on first use; enhance runs one request for an uploaded image.
 */
class ImageEnhanceApi : EnhanceDataSource() {

    val imageEnhance: ImageEnhance by lazy {
        val settings = App.appConfig.enhance.image
        ImageEnhance.Builder().apply {
            requestUrl = settings.requestUrl
            pollingUrl = settings.pollingUrl
            apiKey = settings.apiKey
            secret = settings.apiSecret
            httpClient = (App.modules[HttpModule::class.java] as HttpModule).httpClient
        }.build()
    }

    /**
     * url is the uploaded image; the result goes to filePath, or comes back in memory when null.
     */
    override fun enhance(
        coroutineScope: CoroutineScope,
        url: String,
        enhanceType: EnhanceType,
        enhanceMediaParams: EnhanceParams?,
        filePath: String?
    ): Flow<EnhanceState> = imageEnhance.requestFlow(coroutineScope, url, filePath)
}
