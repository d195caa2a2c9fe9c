/*
 * Uploads an original bitmap and its mask, runs several inpainting processes on the uploaded URIs,
 * and sends one overall outcome to the channel. The URIs and prompt are kept in processMessage for
 * reprocessing, and each process reports through its own flow in inpaintingStates.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableStateFlow
import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun MagicRepository.processInpaintingInternal(
    scope: CoroutineScope,
    originalBitmap: Bitmap,
    maskBitmap: Bitmap,
    channel: Channel<BackgroundResult>,
    processSize: Int,
    prompt: String
) {
    // Clear previous states
    inpaintingStates.clear()

    // 1. Upload the original image and the mask image
    val (originalState, maskState) = imageInpaintingRepository.upload(scope, originalBitmap, maskBitmap)
        .first()

    // 2. If the upload failed, return error
    if (originalState is UploadState.Failure) {
        channel.send(BackgroundResult.Failure(originalState.exception))
        return
    }
    if (maskState is UploadState.Failure) {
        channel.send(BackgroundResult.Failure(maskState.exception))
        return
    }
    // Smart-casts both states so downloadUri is readable; any state that is neither Failure nor
    // Success makes check throw IllegalStateException.
    check(originalState is UploadState.Success)
    check(maskState is UploadState.Success)
    // At least one process is required, since the result below is built from one state flow per
    // process.
    check(processSize > 0)

    val originalUri = originalState.downloadUri.toString()
    val maskUri = maskState.downloadUri.toString()

    // Save for re-processing
    processMessage = MagicRepository.ProcessMessage(originalUri, maskUri, 0, 0, prompt, 0, false, false)

    // 3. Initialize a state for each process
    repeat(processSize) {
        // Every flow starts Idle, so the filter below waits until each has reached Success or
        // Failure.
        inpaintingStates.add(MutableStateFlow(InpaintingResult.Idle))
    }

    // 4. Start processing in the background
    scope.launch {
        processInpaintingImages(scope, this, originalUri, maskUri, prompt, processSize)
    }

    // 5. Combine all flows and wait until every process has finished
    val results = combine(inpaintingStates) { it }
        .filter { states ->
            states.all { it is InpaintingResult.Success || it is InpaintingResult.Failure }
        }
        .first()

    // Check if any succeeded
    val hasAnySuccess = results.any { it is InpaintingResult.Success }
    // One success is enough: with four processes where three fail and one succeeds, Success is
    // still sent.
    if (hasAnySuccess) {
        channel.send(BackgroundResult.Success())
    } else {
        channel.send(BackgroundResult.Failure(RuntimeException("All image inpainting processes failure.")))
    }
}
