/*
 * Turns one upload progress event into NetworkResult.Uploading, overwriting the current value of
 * the given state flow, and logs the sent and total byte counts for that step.
 */
package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState

internal fun handleUploading(
    uploadingFlow: kotlinx.coroutines.flow.MutableStateFlow<NetworkResult>,
    uploading: UploadState.Uploading
) {
    uploadingFlow.value = NetworkResult.Uploading(
        bytesSentTotal = uploading.bytesSentTotal,
        contentLength = uploading.contentLength,
    )
    com.nordadex.konnect.logger.Logger.debug("VideoRemoveBgRepository") {
        "uploading: ${uploading.bytesSentTotal}/${uploading.contentLength}"
    }
}
