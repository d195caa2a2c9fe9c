/*
 * Runs one background-removal job: it uploads the video, passes the upload's download URI to the
 * removal request, and writes each outcome into the shared state flow. An upload failure stops
 * before any request is made. Otherwise the request's Failure or Success sets the final state, and
 * the uploaded file is then deleted.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.net.Uri
import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import com.nordadex.kmp.networking.request.Failure
import com.nordadex.kmp.networking.request.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun VideoRemoveBgRepository.runRemoveBg(
    scope: CoroutineScope,
    uri: Uri,
    stateFlow: kotlinx.coroutines.flow.MutableStateFlow<NetworkResult>,
    nMask: Boolean
) {
    when (val uploadingState = uploadVideo(scope, uri, stateFlow)) {
        is UploadState.Failure -> {
            stateFlow.value = NetworkResult.Failure(uploadingState.exception)
            com.nordadex.konnect.logger.Logger.error("VideoRemoveBgRepository") { "removeBg failure: ${uploadingState.exception}" }
        }

        else -> {
            stateFlow.value = NetworkResult.Cancelled()
            com.nordadex.konnect.logger.Logger.debug("VideoRemoveBgRepository") { "removeBg processing" }
            // Any upload result other than Failure must be Success here; any other state makes
            // check throw IllegalStateException before a request is sent or a file is deleted.
            check(uploadingState is UploadState.Success)
            val url = uploadingState.downloadUri.toString()
            val filePath = uploadingState.filepath
            try {
                val requestState = requestRemoveBg(scope, url, stateFlow, nMask)
                when (requestState) {
                    is Failure -> {
                        stateFlow.value = NetworkResult.Failure(requestState.exception)
                        com.nordadex.konnect.logger.Logger.error("VideoRemoveBgRepository") { "removeBg failure: ${requestState.exception}" }
                    }

                    else -> {
                        // A request result other than Failure must be Success; otherwise check
                        // throws inside the try, and the finally block still deletes the uploaded
                        // file.
                        check(requestState is Success)
                        val bg = requestState.data
                        stateFlow.value = NetworkResult.Success(bg)
                        com.nordadex.konnect.logger.Logger.debug("VideoRemoveBgRepository") { "removeBg success: bytes = ${bg.size}" }
                    }
                }
            } finally {
                // The uploaded file is removed from cloud storage whatever the outcome
                withContext(NonCancellable + Dispatchers.IO) {
                    // NonCancellable lets this suspending delete run to completion even when the
                    // job was cancelled, and Dispatchers.IO keeps it off the caller's dispatcher.
                    cloudStorageRepository.deleteFile(filePath)
                }
            }
        }
    }
}
