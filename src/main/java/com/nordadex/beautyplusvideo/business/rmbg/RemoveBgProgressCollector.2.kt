package com.nordadex.beautyplusvideo.business.rmbg

import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.data.repository.NetworkResult
import com.nordadex.beautyplusvideo.utils.MediaTools
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

internal class RemoveBgProgressCollector(
    private val ticker: Ref.ObjectRef<ReceiveChannel<Unit>?>,
    private val isDownloading: Ref.BooleanRef,
    private val startDownloadProgress: Ref.IntRef,
    private val holder: RemoveBgStateHolder,
    private val scope: CoroutineScope,
    private val processProgress: Ref.IntRef
) {
    suspend fun onResult(result: NetworkResult) {
        (if (result is NetworkResult.Cancelled) null else ticker.element?.cancel())
        when (result) {
            is NetworkResult.Downloading -> {
                // 开始下载
                if (!isDownloading.element) {
                    // The base is captured only on the first Downloading result, so every later
                    // chunk scales from the same start.
                    isDownloading.element = true
                    startDownloadProgress.element = holder._removeBgProgress.value
                }

                // Download fills from the captured base up to 99, leaving 100 for Success. With
                // base 40 and half the bytes received: 40 + (0.5 * 59).toInt() = 69.
                val downloadProgress =
                    result.bytesSentTotal.toFloat() / result.contentLength.toFloat()
                log.debug("RemoveBg") { "downloadProgress:$downloadProgress" }
                holder._removeBgProgress.value =
                    startDownloadProgress.element + (downloadProgress * (99 - startDownloadProgress.element)).toInt()
            }
            is NetworkResult.Failure -> {
                // 请求失败
            }
            is NetworkResult.Success -> {
                // 下载完成
                log.debug("RemoveBg") { "downloadProgress: done" }
                holder._removeBgProgress.value = 100
            }
            is NetworkResult.Cancelled -> {
                // 图片使用 500ms 的间隔，视频按时长估算，取不到 uri 时使用 1000ms
                val mayProcessMills = if (holder.media.value is MediaItem.Image) {
                    500L
                } else {
                    val uri = holder.media.value?.uri
                    if (uri == null) 1_000L else (
                        MediaTools.getDuration(App.context, uri) * 5 / 32
                    ).coerceAtLeast(500)
                }

                val processProgressTicker =
                    kotlinx.coroutines.channels.ticker(mayProcessMills)
                scope.launch(
                    block = com.nordadex.beautyplusvideo.business.rmbg.processProgressTicker(
                        processProgressTicker,
                        processProgress,
                        holder
                    )
                )
                // Kept so the next non-Cancelled result can cancel this ticker.
                ticker.element = processProgressTicker

                log.debug("RemoveBg") { "start process progress ticker" }
            }
            is NetworkResult.Idle -> {
                log.debug("RemoveBg") { "downloadProgress: idle" }
                holder._removeBgProgress.value = 1
            }
            is NetworkResult.Uploading -> {
                val uploadProgress =
                    result.bytesSentTotal.toFloat() / result.contentLength.toFloat()
                log.debug("RemoveBg") { "uploadProgress:$uploadProgress" }
                // Upload maps to 1..34 on top of the Idle value of 1.
                holder._removeBgProgress.value = 1 + (uploadProgress * 33).toInt()
            }
        }
    }
}
