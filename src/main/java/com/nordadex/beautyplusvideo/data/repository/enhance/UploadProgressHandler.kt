/*
 * Turns an upload's byte counts into an overall task progress value, writes it to the shared state
 * flow, and logs the raw counts.
 */
package com.nordadex.beautyplusvideo.data.repository.enhance

import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import com.nordadex.beautyplusvideo.multitasking.TaskResult
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow

internal class UploadProgressHandler(
    private val uploadingFlow: MutableStateFlow<TaskResult>,
    private val repository: EnhanceRepository
) {
    /**
     * Example: 500 of 1000 bytes gives (0.5 × 33).toInt() + 1 = 17. A complete upload gives 34,
     * the value EnhanceRunner's simulated progress starts from.
     */
    suspend operator fun invoke(uploading: UploadState.Uploading) {
        // Upload covers the 1..34 part of the overall progress.
        val progress = (uploading.bytesSentTotal.toFloat() / uploading.contentLength * 33).toInt() + 1
        uploadingFlow.value = TaskResult.Progress(progress)
        Logger.debug(tag = repository.tag) {
            "Enhance uploading: ${uploading.bytesSentTotal}/${uploading.contentLength}"
        }
    }
}
