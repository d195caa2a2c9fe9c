/*
 * Runs one enhancement request as a coroutine and turns the results of the repository's flow into
 * this task's state. Results that are not Success are passed through unchanged. For Success
 * results other than AIColor, the output is first written to a cache file and then moved over the
 * media's download path. For images, that step also restores the original image's alpha channel,
 * and for HD it blends the enhanced image with the scaled original. If the output cannot be
 * written, the task reports Failure, and exceptions that reach the coroutine handler are reported
 * as Failure too.
 */
package com.nordadex.beautyplusvideo.multitasking.task

import android.graphics.Bitmap
import com.nordadex.konnect.logger.Logger
import com.renvozo.core.types.NativeBitmap
import com.renvozo.core.util.MixingUtil
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.core.bitmap.BitmapDecoder
import com.nordadex.androidx.core.bitmap.compressToStream
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.ImageEnhanceRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.VideoEnhanceRepository
import com.nordadex.beautyplusvideo.multitasking.TaskResult
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.utils.StreamUtils
import com.nordadex.beautyplusvideo.utils.makeDirs
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.multitask.EnhanceTask2

/**
 * Adds to MultiTaskBase its enhancer and exception handler, and holds at most one running job at a
 * time.
 */
class EnhanceTask(
    val imageEnhancer: ImageEnhanceRepository,
    val videoEnhancer: VideoEnhanceRepository,
) : MultiTaskBase() {

    private var job: Job? = null
    /**
     * Must be set before execute is called; if it is null, the flow is null and the task emits
     * nothing.
     */
    var enhancer: EnhanceRepository? = null
    /**
     * Alias for the inherited state flow, needed because a local val named stateFlow inside
     * execute hides that name.
     */
    private val _state get() = stateFlow

    override fun execute(coroutineScope: CoroutineScope) {
        // Restarting cancels a job that is still running, so two collectors never write state at
        // the same time.
        if (job?.isActive == true) {
            job?.cancel()
        }
        job = coroutineScope.launch(Dispatchers.Default + exceptionHandler) {
            // Returns quietly, with no state update, when extra is not an EnhanceTask2 or its
            // params are null.
            val bean = extra as? EnhanceTask2 ?: return@launch
            bean.params ?: return@launch

            val stateFlow = enhancer?.enhance(this, bean)
            // Collects in a child coroutine, so cancelling job also stops the collection.
            launch {
                stateFlow?.collect {
                    if (it is TaskResult.Success) {
                        // AIColor results are sent on as they are and skip the file handling
                        // below.
                        if (bean.params?.type == EnhanceType.AIColor) {
                            _state.value = it
                        } else {
                            val data = it.data
                            // An empty payload means the result is already in the file at
                            // downloadPath, so that file is read in place of the bytes.
                            val dataIs = if (data.isEmpty()) {
                                FileInputStream(File(bean.mediaMsg!!.downloadPath))
                            } else {
                                ByteArrayInputStream(data)
                            }
                            val mediaMsg = bean.mediaMsg
                            val enhancePath =
                                if (mediaMsg?.mediaType == MediaType.IMAGE) PathUtils.getImageCachePath()
                                else PathUtils.getVideoCachePath()
                            val target = File(enhancePath)
                            target.makeDirs()

                            // Any exception in the image steps is caught by runCatching and gives
                            // false, and the file is then deleted below.
                            val success = dataIs.use { input ->
                                FileOutputStream(target).use { output ->
                                    runCatching {
                                        if (bean.mediaMsg?.mediaType != MediaType.IMAGE) {
                                            StreamUtils.copy(input, output)
                                            // Returns from the inner use lambda, so a video copy
                                            // counts as success without going through
                                            // getOrDefault.
                                            return@use true
                                        }

                                        // merge orginal image alpha
                                        val enhanceBmp = BitmapUtils.loadBitmapFromStream(input)
                                            ?: return@use false
                                        // Decodes the source at full size, since the bounds are
                                        // Integer.MAX_VALUE.
                                        val originalBmp = BitmapDecoder(
                                            Integer.MAX_VALUE,
                                            Integer.MAX_VALUE
                                        ).decodeFile(bean.mediaMsg!!.sourcePath)!!
                                        // Scales the original to the enhanced size, so the alpha
                                        // copy and the blend work on bitmaps of equal size.
                                        val fixedBmp = Bitmap.createScaledBitmap(
                                            originalBmp,
                                            enhanceBmp.width,
                                            enhanceBmp.height,
                                            true
                                        )
                                        val orginalAlphaBmp =
                                            BitmapUtils.convertTargetAlphaToOriginal(enhanceBmp, fixedBmp)!!
                                        val mergeEnhanceBmp = NativeBitmap.createBitmap(
                                            orginalAlphaBmp
                                        )
                                        // These two bitmaps are no longer needed once the
                                        // alpha-corrected copy exists; fixedBmp stays alive
                                        // because the HD branch still uses it.
                                        originalBmp.recycle()
                                        enhanceBmp.recycle()

                                        // Only for HD, the scaled original is blended into the
                                        // merged image with a weight of 0.7f; for other types this
                                        // value is null and nothing is blended.
                                        val alphaBmpFixed =
                                            if (bean.params?.type == EnhanceType.HD) {
                                                val enhanceFixedBmp = NativeBitmap.createBitmap(
                                                    fixedBmp
                                                )
                                                // merge blurry background
                                                MixingUtil.alphaMix(
                                                    mergeEnhanceBmp,
                                                    enhanceFixedBmp,
                                                    0.7f
                                                )
                                                enhanceFixedBmp
                                            } else null

                                        // Always saves as PNG at quality 100, so alpha is kept no
                                        // matter what format the source had.
                                        mergeEnhanceBmp.image!!.compressToStream(
                                            Bitmap.CompressFormat.PNG, 100, output, true
                                        )
                                        // recycle bmp
                                        mergeEnhanceBmp.recycle()
                                        alphaBmpFixed?.recycle()
                                        orginalAlphaBmp.recycle()
                                        true
                                    }.getOrDefault(false)
                                }
                            }

                            // On success the cache file replaces the file at downloadPath, and the
                            // emitted Success carries the bytes as they were received, which may
                            // be empty.
                            if (success) {
                                val rawFile = File(bean.mediaMsg!!.downloadPath)
                                rawFile.delete()
                                target.renameTo(rawFile)
                                _state.value = TaskResult.Success(data, it.resultBody)
                            } else {
                                // Deletes the partial cache file so no broken output is left
                                // behind.
                                FileUtil.deleteDir(target)
                                _state.value =
                                    TaskResult.Failure(IllegalStateException("enhance  after processing failed"))
                            }
                        }
                    } else {
                        _state.value = it
                    }
                }
            }
        }
    }

    /**
     * Stops any job that is running, so no earlier results are emitted after preparation.
     */
    override fun prepare() {
        job?.cancel()
    }

    /**
     * Logs the throwable and publishes it as a Failure wrapped in an Exception.
     */
    private val exceptionHandler = EnhanceExceptionHandler { _, throwable ->
        Logger.error("MultiTaskRepository") { "something error during multiTask." }
        throwable.printStackTrace()
        _state.value = TaskResult.Failure(Exception(throwable))
    }

    /**
     * Turns a lambda into a CoroutineExceptionHandler context element, stored under the standard
     * handler key so coroutines can find it.
     */
    private class EnhanceExceptionHandler(
        private val handler: (context: CoroutineContext, exception: Throwable) -> Unit,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            handler.invoke(context, exception)
        }
    }
}
