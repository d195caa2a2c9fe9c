/*
 * Publishes one download progress report into the shared result state flow as
 * NetworkResult.Downloading, replacing whatever value it held, and logs sent bytes over content
 * length.
 */
package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.kmp.networking.request.DownloadProgress

internal fun handleDownloading(
    downloadingFlow: kotlinx.coroutines.flow.MutableStateFlow<NetworkResult>,
    progress: DownloadProgress
) {
    downloadingFlow.value = NetworkResult.Downloading(
        bytesSentTotal = progress.bytesSentTotal,
        contentLength = progress.contentLength,
    )
    com.nordadex.konnect.logger.Logger.debug("VideoRemoveBgRepository") {
        "removeBg downloading: ${progress.bytesSentTotal}/${progress.contentLength}"
    }
}
