/*
 * Maps each Uploading update to an Uploading watermark state with the same sent and total byte
 * counts, and logs them. tryEmit on a MutableStateFlow always succeeds, replacing the current
 * value without suspending.
 */
package com.nordadex.beautyplusvideo.data.repository.rmwatermark

import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 收集上传中状态
 */
internal class UploadingProgressCollector(
    private val uploadingFlow: MutableStateFlow<RemoveWatermarkState>
) : suspend (UploadState.Uploading) -> Unit {

    override suspend fun invoke(value: UploadState.Uploading) {
        uploadingFlow.tryEmit(RemoveWatermarkState.Uploading(value.bytesSentTotal, value.contentLength))
        Logger.debug("VideoRemoveWatermarkRepository") { "Remove watermark uploading: ${value.bytesSentTotal}/${value.contentLength}" }
    }

}
