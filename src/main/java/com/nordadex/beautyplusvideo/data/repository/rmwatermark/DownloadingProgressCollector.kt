/*
 * Turns each download progress report into a Downloading state on the shared state flow and logs
 * the sent and total byte counts. Because it is a suspend function object, it can be passed
 * wherever a collecting lambda is expected.
 */
package com.nordadex.beautyplusvideo.data.repository.rmwatermark

import com.nordadex.kmp.remove.watermark.DownloadProgress
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 收集下载中状态
 */
internal class DownloadingProgressCollector(
    private val downloadingFlow: MutableStateFlow<RemoveWatermarkState>
) : suspend (DownloadProgress) -> Unit {

    override suspend fun invoke(value: DownloadProgress) {
        downloadingFlow.tryEmit(RemoveWatermarkState.Downloading(value.bytesSentTotal, value.contentLength))
        Logger.debug("VideoRemoveWatermarkRepository") { "Remove watermark downloading: ${value.bytesSentTotal}/${value.contentLength}" }
    }

}
