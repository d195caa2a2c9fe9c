/*
 * Runs one watermark removal end to end: it uploads the media, asks the repository to strip the
 * watermark from the uploaded copy, and publishes each outcome to the shared state flow. The
 * repository's own calls also update that flow with progress. A Failure state ends the run early.
 * The uploaded file is deleted once the removal request has finished, whatever its result.
 */
package com.nordadex.beautyplusvideo.data.repository.rmwatermark

import android.net.Uri
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import com.nordadex.kmp.remove.watermark.Failure
import com.nordadex.kmp.remove.watermark.Success
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * 移除水印任务
 */
internal class RemoveWatermarkTask(
    private val repository: RemoveWatermarkRepository,
    private val scope: CoroutineScope,
    private val mediaType: MediaType,
    private val uri: Uri,
    private val stateFlow: MutableStateFlow<RemoveWatermarkState>
) {

    suspend operator fun invoke() {
        // 1. 上传
        val uploadResult = repository.uploadMedia(scope, mediaType, uri, stateFlow)
        // An upload failure ends the run before the try block, so no cleanup of the uploaded file
        // is attempted.
        if (uploadResult is UploadState.Failure) {
            stateFlow.value = RemoveWatermarkState.Failure(uploadResult.exception)
            Logger.error("VideoRemoveWatermarkRepository") { "Remove watermark failure: ${uploadResult.exception}" }
            return
        }

        stateFlow.emit(RemoveWatermarkState.Pending())
        Logger.debug("VideoRemoveWatermarkRepository") { "Remove watermark processing" }

        // 2. 请求移除水印
        check(uploadResult is UploadState.Success)
        val uploadedFileUrl = uploadResult.downloadUri.toString()
        val filepath = uploadResult.filepath
        try {
            val removeWatermarkResult = repository.requestRemoveWatermark(scope, mediaType, uploadedFileUrl, stateFlow)
            if (removeWatermarkResult is Failure) {
                stateFlow.value = RemoveWatermarkState.Failure(removeWatermarkResult.exception)
                Logger.error("VideoRemoveWatermarkRepository") { "Remove watermark failure: ${removeWatermarkResult.exception}" }
            } else {
                check(removeWatermarkResult is Success)
                stateFlow.emit(RemoveWatermarkState.Success(removeWatermarkResult.downloadUrl, removeWatermarkResult.data))
                Logger.debug("VideoRemoveWatermarkRepository") {
                    "Remove watermark success: downloadUrl = ${removeWatermarkResult.downloadUrl}, bytes = ${removeWatermarkResult.data.size}"
                }
            }
        } finally {
            // NonCancellable lets the delete suspend and complete even when the task was
            // cancelled, which would otherwise abort the cleanup. Dispatchers.IO keeps the call
            // off the caller's dispatcher.
            withContext(NonCancellable + Dispatchers.IO) {
                repository.cloudStorage.deleteFile(filepath)
            }
        }
    }

}
