package com.nordadex.beautyplusvideo.business.enhance.video

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.EnhanceParams
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.repair.AiRepairClient
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.multitasking.TaskResult
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.MediaSaver
import com.nordadex.beautyplusvideo.utils.MediaScanUtil
import com.nordadex.beautyplusvideo.utils.MediaTools
import androidx.compose.ui.text.platform.f
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class VideoEnhanceStateHolder {
    private var enhanceVideoPath: String? = null

    private val _useFreeTrailLoadingText = mutableStateOf(false)
    val useFreeTrailLoadingText: State<Boolean> = _useFreeTrailLoadingText

    /**
     * Registered under the CoroutineExceptionHandler key, so it replaces any other handler in the
     * context it joins.
     */
    private class ExceptionHandlerElement(
        val handler: (CoroutineContext,Throwable) -> Unit
    ):AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            handler.invoke(context,exception)
        }
    }

    private val enhanceHandler = ExceptionHandlerElement { _, exception ->
        App.logger.error("VideoEnhance", exception, EnhanceErrorMessage)
    }

    /**
     * Only Progress and Success change state; Failure and other results leave it as it was.
     */
    private suspend fun onEnhanceTaskResult(result: TaskResult) {
        when (result) {
            is TaskResult.Progress -> {
                _enhanceProgress.value = result.progress
            }

            is TaskResult.Failure -> {
            }

            is TaskResult.Success -> {
                App.logger.debug("VideoEnhance") { "Success" }
                _hasBeenEnhanced.value = true
            }

            else -> {
            }
        }
    }

    private object EnhanceErrorMessage : () -> String {
        override fun invoke(): String {
            return "something error during enhance."
        }
    }

    /**
     * 增强过程中需要展示的加载进度
     */
    inner class EnhanceCollector<T>(
        /**
         * 整个flow的最终目的消费者
         */
        private val collector: FlowCollector<Unit>,
        private val useFreeTrail:Boolean,
        /**
         * 所在的外部类引用
         */
        private val stateHolder: VideoEnhanceStateHolder,
        /**
         * 下载文件位置
         */
        private val downloadPath:String
    ) :FlowCollector<TaskResult>{
        override suspend fun emit(value: TaskResult) {
            // The free-trial text is shown for 2000 ms after each Pending result and then reset;
            // without the trial flag only the progress state changes.
            if(value is TaskResult.Pending){
                if(useFreeTrail){
                    f.a(stateHolder).launch {
                        stateHolder._useFreeTrailLoadingText.value = true
                        delay(2000L)
                        stateHolder._useFreeTrailLoadingText.value = false
                    }
                }
                loadingProgressState.value = EnhanceState.Progressing
            }
            if(value is TaskResult.Success){
                Log.d("devlog","MultiTaskProgress Success:${value.resultBody}")
                f.a(stateHolder).launch(Dispatchers.Main) {
                    stateHolder.enhanceVideoPath = downloadPath
                }

                loadingProgressState.value = EnhanceState.Success
            }

            if(value is TaskResult.Failure){
                loadingProgressState.value = EnhanceState.Failure
                value.exception.printStackTrace()
            }

            // Every result, including Progress and any unhandled kind, forwards exactly one Unit
            // downstream, so the consumer gets one tick per upstream emission.
            collector.emit(Unit)
        }
    }

    /**
     * Slow-motion rate 1 uses the stored video path or the selected media; any other rate uses the
     * clip file only if it is non-empty and exists on disk.
     */
    private fun resolvePath(enhanceParams: EnhanceParams, selectMedia: MediaItem): String {
        val isSlowRate1 =
            enhanceParams is AiRepairClient.AiRepairParams && enhanceParams.slomoRate == 1
        // 1. 慢速为1的时候，直接使用的原视频
        return if (isSlowRate1) {
            enhanceSettingRepository.videoPath ?: selectMedia.path
        } else {
            // 2. 否则使用的裁剪后的视频
            val clipFile = clipFilePath
            if (!clipFile.isNullOrEmpty() && File(clipFile).exists()) {
                clipFile
            } else {
                selectMedia.path
            }
        }
    }
    

    private suspend fun buildSaveData(): SaveData? {
        // Returns null until a Success result has stored the download path.
        val enhanceVideoPath = this.enhanceVideoPath ?: return null
        val mediaType: MediaType
        val uri: Uri
        // Size falls back to the configured output size, or 0 when there is no config; metadata
        // replaces each side only if positive, so metadata (0, 1080) keeps the configured width.
        var width = garsaRioConfig?.outputWidth ?: 0
        var height = garsaRioConfig?.outputHeight ?: 0
        if (media is MediaItem.Video) {
            mediaType = MediaType.VIDEO
            val videoMetaData =
                MediaTools.getVideoResolution(App.getContext(), Uri.fromFile(File(enhanceVideoPath)))
            if (videoMetaData.first > 0) {
                width = videoMetaData.first
            }
            if (videoMetaData.second > 0) {
                height = videoMetaData.second
            }
            val uriPair = MediaScanUtil.flushVideo(
                enhanceVideoPath,
                garsaRioHelper.getDuration(),
                intArrayOf(width, height)
            )
            uri = Uri.parse(uriPair.first)
        } else {
            mediaType = MediaType.IMAGE
            val mediaSize = BitmapUtils.getBitmapSize(enhanceVideoPath)
            if (mediaSize != null) {
                width = mediaSize.x
                height = mediaSize.y
            }
            // Non-video results are always registered as PNG, whatever the file holds.
            val mimeType = MediaSaver.MimeType.PNG
            val uriPair = MediaScanUtil.flushPhoto(enhanceVideoPath, mimeType)
            uri = Uri.parse(uriPair.first)
        }
        return SaveData(mediaType, uri, width, height, garsaRioHelper.getDuration())
    }
}
