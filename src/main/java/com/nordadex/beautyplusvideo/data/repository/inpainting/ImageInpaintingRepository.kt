/*
 * Uploads an image and its mask to cloud storage and starts inpainting jobs. upload turns both
 * bitmaps into JPEG bytes, uploads them in parallel and emits only when both uploads are finished.
 * process and processInpainting each stamp the request with server time in seconds. They then pass
 * it, with one of the API's inpainting endpoints, to an inpainting library.
 */
package com.nordadex.beautyplusvideo.data.repository.inpainting

import android.content.Context
import android.graphics.Bitmap
import com.nordadex.androidx.core.bitmap.compressToByteArray
import com.nordadex.beautyplusvideo.data.datasource.api.inpainting.ImageInpaintingApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.kmp.inpainting.ImageInpainting
import com.nordadex.kmp.inpainting.InpaintingResult
import com.nordadex.kmp.neptune.datetime.ServerTime
import com.nordadex.kmp.neptune.datetime.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import com.nordadex.beautyplusvideo.cloud.inpainting.ImageInpainting as CloudImageInpainting

class ImageInpaintingRepository(context: Context,
                                cloudStorageRepository: CloudStorageRepository,
                                val imageInpaintingApi: ImageInpaintingApi): BaseInpaintingRepository(context, cloudStorageRepository) {

    suspend fun process(scope: CoroutineScope,
                        imageUrl: String,
                        maskUrl: String,
                        originalWidth: Int,
                        originalHeight: Int,
                        prompt: String,
                        categoryId: Int,
                        useService: Boolean): Flow<InpaintingResult> {

        // The timestamp comes from server time in seconds, not from the device clock.
        val timestamp = ServerTime.getTimestamp(TimeUnit.SECOND)

        // When useService is true, the V2 endpoint is used, otherwise V1; either one is read
        // through value at the moment of the call.
        val inpainting = if (useService) {
            imageInpaintingApi.inpaintingV2.value
        } else {
            imageInpaintingApi.inpaintingV1.value
        }

        return ImageInpainting.process(
            inpainting = inpainting,
            scope = scope,
            imageUrl = imageUrl,
            maskUrl = maskUrl,
            timestamp = timestamp,
            prompt = prompt,
            imageWidth = originalWidth,
            imageHeight = originalHeight,
            categoryId = categoryId,
        )
    }

    /**
     * Unlike process, this sends no image size, and it hands categoryId to the cloud library as
     * its count argument; the library returns a list of flows instead of one.
     */
    suspend fun processInpainting(scope: CoroutineScope,
                                  imageUrl: String,
                                  maskUrl: String,
                                  prompt: String,
                                  categoryId: Int): List<Flow<InpaintingResult>> {

        val timestamp = ServerTime.getTimestamp(TimeUnit.SECOND)

        // Cloud inpainting
        return CloudImageInpainting.process(
            inpainting = imageInpaintingApi.aiInpainting.value,
            scope = scope,
            imageUrl = imageUrl,
            maskUrl = maskUrl,
            timestamp = timestamp,
            prompt = prompt,
            count = categoryId,
        )
    }

    /**
     * Both bitmaps are compressed at JPEG quality 100. A null result from compression makes
     * checkNotNull throw IllegalStateException with the given message.
     */
    suspend fun upload(scope: CoroutineScope, image: Bitmap, mask: Bitmap): Flow<Pair<UploadState.Finished, UploadState.Finished>> {
        // Convert Image & Mask to ByteArray
        val imageBytes = checkNotNull(image.compressToByteArray(Bitmap.CompressFormat.JPEG, 100)) { "Inpainting image must not be null." }
        val maskBytes = checkNotNull(mask.compressToByteArray(Bitmap.CompressFormat.JPEG, 100)) { "Inpainting mask must not be null." }

        // Image and mask go to the same shared directory through two separate upload flows.
        val imageFlow = cloudStorageRepository.uploadBytes(scope, directory, imageBytes)
        val maskFlow = cloudStorageRepository.uploadBytes(scope, directory, maskBytes)

        // combine emits nothing until both flows have emitted once, then pairs the latest values;
        // e.g. image Finished while the mask is still uploading gives a pair that the filter
        // drops, and the mask finishing later yields the emitted pair.
        return combine(imageFlow, maskFlow) { image, mask ->
                Pair(image, mask)
        }.filter {
            // This check is what guarantees both halves are Finished; filterIsInstance can only
            // test for Pair because of type erasure, so it acts as a cast.
            it.first is UploadState.Finished && it.second is UploadState.Finished
        }.filterIsInstance<Pair<UploadState.Finished, UploadState.Finished>>()
    }
}
