package com.nordadex.beautyplusvideo.data.datasource.api.enhance

import androidx.compose.foundation.text.selection.i_2
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.http.HttpModule
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.cloud.PollingResult
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.core.EnhanceException
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.core.EnhanceState
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.core.VideoEnhance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Video enhance data source (VideoEnhanceRepository's enhanceApi): the VideoEnhance client built
 * from ConfigModule.enhance.video on first use. enhance runs one request for an uploaded video and
 * tells its course as the EnhanceState that EnhanceRunner reads: PollStart, Polling, DownloadStart,
 * then Success (the result is in filePath) or Failure.
 */
class VideoEnhanceApi : EnhanceDataSource() {

    val videoEnhance: VideoEnhance by lazy {
        val settings = i_2.d().enhance.video
        VideoEnhance.Builder().apply {
            requestUrl = settings.requestUrl
            pollingUrl = settings.pollingUrl
            apiKey = settings.apiKey
            secret = settings.apiSecret
            httpClient = (App.modules[HttpModule::class.java] as HttpModule).httpClient
        }.build()
    }

    override fun enhance(
        coroutineScope: CoroutineScope,
        url: String,
        enhanceType: EnhanceType,
        enhanceMediaParams: EnhanceParams?,
        filePath: String?
    ): Flow<EnhanceState> = flow {
        var last: PollingResult? = null
        var times = 0
        try {
            videoEnhance.requestFlow(coroutineScope, url, filePath, null, VideoEnhance.RequestType.V1)
                .collect { result ->
                    if (last == null) emit(EnhanceState.PollStart(result.msgId))
                    last = result
                    emit(EnhanceState.Polling(++times))
                    result.downloadUrl?.takeIf { result.errorCode == 0 }?.let { emit(EnhanceState.DownloadStart(it)) }
                }
        } catch (e: Exception) {
            emit(EnhanceState.Failure(e))
            return@flow
        }
        val result = last
        emit(
            if (result != null && result.errorCode == 0) EnhanceState.Success(ByteArray(0), result.body)
            else EnhanceState.Failure(EnhanceException(result?.errorMsg ?: "No polling result"))
        )
    }
}
