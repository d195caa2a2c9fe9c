/*
 * Uploads the original and mask bitmaps, then starts `count` inpainting jobs and sends exactly one
 * `BackgroundResult` to the channel. If either upload fails, the failure is sent and no job
 * starts. Otherwise the upload URLs and image size are saved in `processMessage`. Each job gets
 * its own state flow, stored by index in the shared `inpaintingStates` list. The function then
 * suspends until any state is `Success` or all are `Failure`.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import android.graphics.Bitmap
import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 处理背景模版
 */
suspend fun MagicRepository.processBackground(
    scope: CoroutineScope,
    originalBitmap: Bitmap,
    maskBitmap: Bitmap,
    channel: SendChannel<BackgroundResult>,
    count: Int,
    prompt: String,
    steps: Int,
) {
    // Clears the previous run's flows so this call's indices start at zero;
    // `processInpaintingImages` writes into this list by index.
    inpaintingStates.clear()
    // Only the first emitted pair is used: `first` is the image upload state, `second` is the mask
    // upload state.
    imageInpaintingRepository.upload(scope, originalBitmap, maskBitmap).first().let {
        val uploadImageResult = it.first
        val uploadMaskResult = it.second

        // 上传失败处理
        if (uploadImageResult is UploadState.Failure) {
            channel.send(BackgroundResult.Failure(uploadImageResult.exception))
            return
        }
        // The image is checked first, so if both uploads fail, the image's exception is the one
        // reported.
        if (uploadMaskResult is UploadState.Failure) {
            channel.send(BackgroundResult.Failure(uploadMaskResult.exception))
            return
        }

        // 上传成功逻辑
        check(uploadImageResult is UploadState.Success)
        // Any first emission other than `Failure` or `Success` throws `IllegalStateException`
        // here.
        check(uploadMaskResult is UploadState.Success)

        // A `count` of zero or less throws, but only after both uploads have finished.
        check(count > 0)

        // 上传成功后将结果地址记录下来
        val originalImageUrl = uploadImageResult.downloadUri.toString()
        val maskUrl = uploadMaskResult.downloadUri.toString()
        val width = originalBitmap.width
        val height = originalBitmap.height
        val isMagicBackground = detectBody(originalBitmap)
        processMessage = MagicRepository.ProcessMessage(
            originalImageUrl,
            maskUrl,
            width,
            height,
            prompt,
            steps,
            isMagicBackground,
            true
        )

        // 依据请求数进行打底
        repeat(count) { index ->
            val state = MutableStateFlow<InpaintingResult>(InpaintingResult.Idle)
            // Each job runs concurrently in `scope`, so this loop does not wait for any job to
            // finish.
            scope.launch {
                runInpainting(
                    this@processBackground,
                    originalImageUrl,
                    maskUrl,
                    width,
                    height,
                    prompt,
                    steps,
                    isMagicBackground,
                    state
                )
            }
            // List position equals `index`, so the flows stay in the same order as the jobs.
            inpaintingStates.add(state)
        }

        // 任务进行中 并 有成功或所有都失败则返回
        val flow =
            combine(inpaintingStates) { it }.filter {
                // For example, [Failure, Idle, Success] passes the filter, while [Failure,
                // Failure, Idle] keeps the function waiting.
                it.any { state -> state is InpaintingResult.Success } || it.all { state -> state is InpaintingResult.Failure }
            }.first()

        // 处理结果
        val success = flow.any { result -> result is InpaintingResult.Success }
        // Jobs still running when the first success arrives are not cancelled here.
        if (success) {
            channel.send(BackgroundResult.Success())
        } else {
            channel.send(BackgroundResult.Failure(RuntimeException("All image inpainting processes failure.")))
        }
    }
}
