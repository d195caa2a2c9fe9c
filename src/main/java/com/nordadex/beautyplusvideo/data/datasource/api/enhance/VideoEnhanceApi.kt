/*
 * Maps two cloud clients onto one EnhanceState stream, chosen on each call by the type of
 * enhanceMediaParams. AI repair states are translated one to one, while the V1 request's polling
 * results are counted and judged here. Both clients are lazy, so each reads the video settings and
 * the shared HTTP client once, on first use.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance

import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.http.HttpModule
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.cloud.CloudTaskState
import com.nordadex.beautyplusvideo.cloud.PollingResult
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.core.EnhanceException
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.core.EnhanceState
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.core.VideoEnhance
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.repair.AiRepairClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform

/**
 * Video enhance data source (VideoEnhanceRepository's enhanceApi): the VideoEnhance client built
 * from ConfigModule.enhance.video on first use. enhance runs one request for an uploaded video and
 * tells its course as the EnhanceState that EnhanceRunner reads: PollStart, Polling, DownloadStart,
 * then Success (the result is in filePath) or Failure. AI repair (options of type
 * AiRepairClient.AiRepairParams, from AiRepairStateHolder) goes to the AiRepairClient, on the same
 * settings.
 */
class VideoEnhanceApi : EnhanceDataSource() {

    val videoEnhance: VideoEnhance by lazy {
        val settings = App.appConfig.enhance.video
        VideoEnhance.Builder().apply {
            requestUrl = settings.requestUrl
            pollingUrl = settings.pollingUrl
            apiKey = settings.apiKey
            secret = settings.apiSecret
            httpClient = (App.modules[HttpModule::class.java] as HttpModule).httpClient
        }.build()
    }

    val aiRepair: AiRepairClient by lazy {
        val settings = App.appConfig.enhance.video
        AiRepairClient.AiRepairBuilder(settings.requestUrl, true).apply {
            pollingUrl = settings.pollingUrl
            apiKey = settings.apiKey
            secret = settings.apiSecret
            httpClient = (App.modules[HttpModule::class.java] as HttpModule).httpClient
        }.build()
    }

    /**
     * Params that are not AiRepairParams, null included, take the V1 polling path.
     */
    override fun enhance(
        coroutineScope: CoroutineScope,
        url: String,
        enhanceType: EnhanceType,
        enhanceMediaParams: EnhanceParams?,
        filePath: String?
    ): Flow<EnhanceState> = if (enhanceMediaParams is AiRepairClient.AiRepairParams) {
        aiRepair.startProcessing(coroutineScope, url, filePath, enhanceMediaParams).transform { state ->
            when (state) {
                is CloudTaskState.Polling -> {
                    // PollStart goes out once, just before the first Polling: times 1 gives
                    // PollStart then Polling(1), and times 2 gives Polling(2) only.
                    if (state.times == 1) emit(EnhanceState.PollStart(state.pollingMsgId))
                    emit(EnhanceState.Polling(state.times))
                }
                is CloudTaskState.Uploading -> emit(EnhanceState.Uploading(state.bytesSentTotal, state.contentLength))
                is CloudTaskState.Downloading -> emit(EnhanceState.Downloading(state.bytesSentTotal, state.contentLength))
                is CloudTaskState.Success -> emit(EnhanceState.Success(state.data, state.resultBody))
                is CloudTaskState.Failure -> emit(EnhanceState.Failure(state.exception))
                is CloudTaskState.IdleState -> emit(EnhanceState.Idle())
            }
        }
    } else flow {
        // Kept across the collection: the latest result, the count of results seen, and an
        // exception caught from the request.
        var last: PollingResult? = null
        var times = 0
        var failure: Exception? = null
        run {
            // catch sits before collect, so only the request flow's own exceptions become the
            // failure; Throwables that are not Exceptions are rethrown.
            videoEnhance.requestFlow(coroutineScope, url, filePath, null, VideoEnhance.RequestType.V1)
                .catch { e -> if (e is Exception) failure = e else throw e }
                .collect { result ->
                    if (last == null) emit(EnhanceState.PollStart(result.msgId))
                    last = result
                    // Each result counts as one poll, and DownloadStart follows any result with a
                    // URL and code 0. Results r1 (no URL) and r2 (URL u, code 0) give
                    // PollStart(r1.msgId), Polling(1), Polling(2), DownloadStart(u), then Success.
                    emit(EnhanceState.Polling(++times))
                    result.downloadUrl?.takeIf { result.errorCode == 0 }?.let { emit(EnhanceState.DownloadStart(it)) }
                }
        }
        // A caught exception ends the stream with that Failure alone.
        failure?.let {
            emit(EnhanceState.Failure(it))
            return@flow
        }
        // The copy to a val allows the smart cast that the captured var forbids. Success holds
        // empty bytes and the last body, because the file sits in filePath. No result at all, or a
        // last code other than 0, gives Failure.
        val result = last
        emit(
            if (result != null && result.errorCode == 0) EnhanceState.Success(ByteArray(0), result.body)
            else EnhanceState.Failure(EnhanceException(result?.errorMsg ?: "No polling result"))
        )
    }
}
