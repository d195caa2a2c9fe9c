/*
 * Maps remove-background transfer states and network results onto one progress value in the
 * holder, and flags TransferState2 failures. emit and onResult share the caller's Ref cells:
 * isDownloading and startDownloadProgress remember where downloading began, processProgress
 * carries the simulated processing step, and tickerRef holds the running ticker so a later state
 * can cancel it. Upload maps to 1..34, simulated processing climbs by one per tick up to 66,
 * download fills the gap up to 99, and success sets 100.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.data.repository.NetworkResult
import com.nordadex.beautyplusvideo.utils.MediaTools
import com.nordadex.kmp.remove.bg.TransferState2
import com.nordadex.konnect.logger.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class RemoveBgProgressCollector(
    private val tickerRef: Ref.ObjectRef<ReceiveChannel<Unit>?>,
    private val isDownloading: Ref.BooleanRef,
    private val startDownloadProgress: Ref.IntRef,
    private val holder: RemoveBgStateHolder,
    private val scope: CoroutineScope,
    private val processProgress: Ref.IntRef
) : FlowCollector<TransferState2> {

    override suspend fun emit(state: TransferState2) {
        // If it is not a queued state, cancel the progress simulation logic
        if (state !is TransferState2.Queued) {
            // Stops the simulated climb once real transfer data or a terminal state arrives; a
            // Queued state replaces the ticker below instead.
            tickerRef.element?.cancel()
        }

        if (state is TransferState2.Downloading) {
            // Only the first Downloading state records the base, so later ones scale from the same
            // start instead of compounding.
            if (!isDownloading.element) {
                isDownloading.element = true
                startDownloadProgress.element = holder._removeBgProgress.value
            }
            val transferred = state.bytesSentTotal.toFloat()
            val total = state.contentLength.toFloat()
            // Example: base 66 with half the bytes downloaded gives 66 + (0.5 * 33).toInt() = 82.
            val downloadProgress = transferred / total
            val currentProgress = startDownloadProgress.element
            // Downloading fills the remaining range up to 99
            val contentProgress = currentProgress + (downloadProgress * (99 - currentProgress)).toInt()
            holder._removeBgProgress.value = contentProgress
        } else if (state is TransferState2.Failure) {
            // Failure only raises the flag; progress keeps its last value.
            holder.isRemoveBgFailure.value = true
        } else if (state is TransferState2.Success) {
            holder._removeBgProgress.value = 100
        } else if (state is TransferState2.Queued) {
            // The cancel above skips Queued states, so the old ticker is stopped here before a new
            // one takes its place.
            tickerRef.element?.cancel()
            val tick = ticker(500L)
            // While queued, advance the progress by one on every tick, at most to 66
            scope.launch {
                tick.consumeAsFlow().collect {
                    // processProgress lives in a shared Ref, so a new ticker resumes from the
                    // previous value rather than restarting.
                    processProgress.element = (processProgress.element + 1).coerceAtMost(66)
                    holder._removeBgProgress.value = processProgress.element
                }
            }
            // Stored so the next non-queued state can cancel it.
            tickerRef.element = tick
        } else if (state is TransferState2.Idle) {
            // Idle resets to 1, the bottom of the upload range.
            holder._removeBgProgress.value = 1
        } else if (state is TransferState2.Uploading) {
            val transferred = state.bytesSentTotal.toFloat()
            val total = state.contentLength.toFloat()
            // Example: 25% uploaded gives 1 + (0.25 * 33).toInt() = 9; a full upload gives 34.
            val uploadProgress = transferred / total
            // Uploading covers the range 1..34
            val contentProgress = 1 + (uploadProgress * 33).toInt()
            holder._removeBgProgress.value = contentProgress
        }

    }

    suspend fun onResult(result: NetworkResult) {
        (if (result is NetworkResult.Cancelled) null else tickerRef.element?.cancel())
        when (result) {
            is NetworkResult.Downloading -> {
                // 开始下载
                if (!isDownloading.element) {
                    isDownloading.element = true
                    startDownloadProgress.element = holder._removeBgProgress.value
                }

                val downloadProgress =
                    result.bytesSentTotal.toFloat() / result.contentLength.toFloat()
                Logger.debug("RemoveBg") { "downloadProgress:$downloadProgress" }
                // Same mapping as in emit: the captured base plus the downloaded share of the gap
                // to 99.
                holder._removeBgProgress.value =
                    startDownloadProgress.element + (downloadProgress * (99 - startDownloadProgress.element)).toInt()
            }
            is NetworkResult.Failure -> {
                // 请求失败
            }
            is NetworkResult.Success -> {
                // 下载完成
                Logger.debug("RemoveBg") { "downloadProgress: done" }
                // Unlike emit, NetworkResult.Failure leaves both the failure flag and the progress
                // unchanged, while Success sets 100.
                holder._removeBgProgress.value = 100
            }
            is NetworkResult.Cancelled -> {
                // 图片使用 500ms 的间隔，视频按时长估算，取不到 uri 时使用 1000ms
                val mayProcessMills = if (holder.media.value is MediaItem.Image) {
                    500L
                } else {
                    val uri = holder.media.value?.uri
                    // Example: a duration of 6400 gives 6400 * 5 / 32 = 1000 ms between ticks;
                    // smaller results are raised to 500.
                    if (uri == null) 1_000L else (
                        MediaTools.getDuration(App.context, uri) * 5 / 32
                    ).coerceAtLeast(500)
                }

                val processProgressTicker =
                    kotlinx.coroutines.channels.ticker(mayProcessMills)
                scope.launch {
                    // The ticker collection suspends in its own coroutine until the channel is
                    // cancelled.
                    VideoProgressTicker(
                        processProgressTicker,
                        processProgress,
                        holder
                    )()
                }
                // Kept so the next non-Cancelled result or non-queued state can cancel it.
                tickerRef.element = processProgressTicker

                Logger.debug("RemoveBg") { "start process progress ticker" }
            }
            is NetworkResult.Idle -> {
                Logger.debug("RemoveBg") { "downloadProgress: idle" }
                // Idle resets to 1, the bottom of the upload range.
                holder._removeBgProgress.value = 1
            }
            is NetworkResult.Uploading -> {
                val uploadProgress =
                    result.bytesSentTotal.toFloat() / result.contentLength.toFloat()
                Logger.debug("RemoveBg") { "uploadProgress:$uploadProgress" }
                // Uploading maps to 1..34, e.g. a full upload gives 34.
                holder._removeBgProgress.value = 1 + (uploadProgress * 33).toInt()
            }
        }
    }
}
