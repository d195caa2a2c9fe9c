/*
 * Holds the screen state for choosing and saving one of several inpainting results, and runs a
 * retry that regenerates them. collectResult combines the repository's per-slot flows, and
 * ImageStatesCollector stores each slot in tempArray through setTemp. sortAndUpdate then publishes
 * a copy sorted by order to imageStateList. retry launches a reprocess job whose terminal result
 * goes to RetryResultCollector; on success that calls onRetrySuccess, which restarts collection.
 * clickItem maps a list position back to its slot to reprocess a failure or select a success. save
 * copies the selected result into the gallery, with or without a watermark.
 */
package com.nordadex.beautyplusvideo.business.magic.save

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.viewModelScope
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.repository.magic.BackgroundResult
import com.nordadex.beautyplusvideo.data.repository.magic.MagicRepository
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.nordadex.beautyplusvideo.utils.MediaSaver
import com.nordadex.beautyplusvideo.utils.NetworkUtil
import analytics.AnalyticsSource
import com.nordadex.konnect.logger.Logger
import java.io.File
import java.util.Comparator
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach

class MagicSaveStateHolder(
    private val magicRepository: MagicRepository
) :
    BasicStateHolder() {
    /**
     * Directory for result PNGs and watermarked copies; onCleared deletes it.
     */
    internal val magicCacheFile = File(App.context.cacheDir, "MagicCache")

    sealed class ImageState {
        // Sort key for the displayed list, assigned by setTemp; the default Int.MAX_VALUE places a
        // state that never got an order after all states that did.
        open var order: Int = Int.MAX_VALUE

        class PendingState : ImageState()

        class ProcessingState : ImageState()

        // uri is null while the result file is still being written; save ignores such items.
        class SuccessState(val uri: Uri? = null) : ImageState()

        class FailedState : ImageState()
    }

    private val _selectedIndex = MutableStateFlow(0)
    val selectedIndex: StateFlow<Int> = _selectedIndex

    var isShareToExport: Boolean = true

    /**
     * Starts with one ProcessingState per repository flow, so every slot shows as in progress
     * before the first emission.
     */
    private val _imageStateList = MutableStateFlow<List<ImageState>>(
        List(magicRepository.inpaintingStateFlows.size) { ImageState.ProcessingState() }
    )
    val imageStateList: StateFlow<List<ImageState>> = _imageStateList

    private var collectResultJob: Job? = null
    private var generateJob: Job? = null
    private var lastGenerateJob: Job? = null

    private val comparable = Comparator<ImageState> { o1, o2 -> o1.order - o2.order }
    /**
     * Per-slot states in repository flow order; unlike imageStateList it is never reordered, so an
     * index here names the flow to reprocess.
     */
    internal val tempArray =
        Array<ImageState>(magicRepository.inpaintingStateFlows.size) { ImageState.PendingState() }

    /**
     * Once a slot has left PendingState, its order is kept, so its list position stays fixed.
     * Leaving PendingState gives it its slot index as order. The exception is a SuccessState when
     * no slot is a success yet: it gets -1 and sorts first. Example: the first emission after a
     * reset is [Processing, Success, Success]. The orders become 0, -1, 2, so the list shows slot
     * 1, slot 0, slot 2.
     */
    internal fun setTemp(index: Int, state: ImageState) {
        if (tempArray[index] !is ImageState.PendingState) {
            state.order = tempArray[index].order
        } else {
            state.order = index
            if (state is ImageState.SuccessState) {
                // 只有第一个成功的图片放前面
                var hasSuccess = false
                for (temp in tempArray) {
                    if (temp is ImageState.SuccessState) {
                        hasSuccess = true
                        break
                    }
                }
                if (!hasSuccess) {
                    state.order = -1
                }
            }
        }
        tempArray[index] = state
    }

    companion object {
        const val TAG = "MagicSave"
    }

    enum class AiGenerateState {
        IDLE, PROGRESSING, SUCCESS, FAILURE
    }

    /**
     * Internal so RetryResultCollector can set it.
     */
    internal val _aiGenerateState = MutableStateFlow(AiGenerateState.IDLE)
    val aiGenerateState: StateFlow<AiGenerateState> = _aiGenerateState

    /**
     * Installed on the retry job: an exception escaping it is logged and sets FAILURE.
     */
    private val generateJobHandler = GenerateJobExceptionHandler { _, e ->
        Logger.debug(TAG) {
            "something error during magic background."
        }
        e.printStackTrace()
        _aiGenerateState.value = AiGenerateState.FAILURE
    }

    /**
     * Cancels the job that preceded the current retry, selects the first item and restarts
     * collection, which resets tempArray. The SUCCESS set by RetryResultCollector becomes IDLE
     * once this runs on Main.
     */
    internal fun onRetrySuccess() {
        viewModelScope.launch(Dispatchers.Main) {
            lastGenerateJob?.cancel()
            _selectedIndex.value = 0
            collectResult()
            _aiGenerateState.value = AiGenerateState.IDLE
        }
    }

    /**
     * Sorts a copy, so tempArray keeps slot order; the result is published on Main.
     */
    internal fun sortAndUpdate() {
        viewModelScope.launch {
            val sortedList = tempArray.toMutableList().apply {
                sortWith(comparable)
            }
            withContext(Dispatchers.Main) {
                _imageStateList.value = sortedList
            }
        }
    }

    /**
     * index is a position in the sorted list, not a slot. A failed item is mapped back to its slot
     * by identity before reprocessing. Only success items become selected.
     */
    fun clickItem(index: Int) {
        if (index < 0 || index >= _imageStateList.value.size) {
            return
        }
        if (_imageStateList.value[index] is ImageState.FailedState) {
            viewModelScope.launch {
                magicRepository.reprocess(
                    getResultFlowsIndex(_imageStateList.value[index]),
                    this
                )
            }
        } else if (_imageStateList.value[index] is ImageState.SuccessState) {
            _selectedIndex.value = index
        }
    }

    /**
     * Cancelling the earlier collection first leaves one collector writing tempArray. The
     * collector launches its file writes in this job's scope, so they are cancelled with it.
     */
    fun collectResult() {
        collectResultJob?.cancel()
        collectResultJob = viewModelScope.launch {
            resetTempArray()
            // combine emits once every flow has a value and again on each change, passing all
            // current results in slot order.
            combine(*magicRepository.inpaintingStateFlows.toTypedArray()) { states ->
                // source data
                states
            }.collect(
                ImageStatesCollector(
                    this@MagicSaveStateHolder,
                    this
                )
            )
        }
    }

    fun resetTempArray() {
        for (i in 0 until magicRepository.inpaintingStateFlows.size) {
            tempArray[i] = ImageState.PendingState()
        }
    }

    fun retry() {
        // The previous job is kept so onRetrySuccess can cancel it after this retry succeeds.
        lastGenerateJob = generateJob
        generateJob = viewModelScope.launch(generateJobHandler + Dispatchers.IO) {
            // Without a network connection the job ends in FAILURE before calling the repository.
            if (!NetworkUtil.isNetworkEnable(App.context)) {
                _aiGenerateState.value = AiGenerateState.FAILURE
                return@launch
            }
            val flow = if (magicRepository.processMessage?.isMagicBackground == true) {
                magicRepository.reprocessMagicBackground(
                    this,
                    4
                )
            } else {
                magicRepository.reprocessInpainting(this, 4)
            }
            // Progress items only switch the state to PROGRESSING; only terminal results reach the
            // collector.
            flow
                .onEach {
                    if (it is BackgroundResult.Progress) {
                        _aiGenerateState.value = AiGenerateState.PROGRESSING
                        Logger.debug(TAG) { "magic reprocess in PROGRESSING" }
                    }
                }
                .filterIsInstance<BackgroundResult.TerminalResult>()
                .collect(RetryResultCollector(this@MagicSaveStateHolder))
        }
    }

    fun save(analyticsKeyEditFuncValue: String, watermark: Boolean = false, success: () -> Unit) {
        val index = _selectedIndex.value
        // The save goes ahead only when the selected item is a SuccessState whose file is already
        // written.
        if (index < 0 || index >= _imageStateList.value.size) return
        val uri = when (val state = _imageStateList.value[index]) {
            is ImageState.SuccessState -> {
                state.uri
            }

            else -> {
                return
            }
        } ?: return
        // The gallery move runs on IO. The callback and the analytics event run on Main only if
        // the move returns a non-null value, and a null watermark result skips both.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                val imageWithWatermark = if (watermark) createImageWithWatermark(uri) else uri
                imageWithWatermark?.let {
                    MediaSaver.moveCacheImageToGallery(App.context, it)
                }
            }?.let {
                success()
                androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("ig_video_create") {
                    putString("task_id", AnalyticsSource.taskId)
                    putLong("video_id", System.currentTimeMillis())
                    putString("from", "")
                    putInt("save_time", 0)
                    putInt("media_time", 0)
                    putInt("video_number", 0)
                    putInt("picture_number", 1)
                    putString("resolution", "1080p")
                    putInt("screen_type", 0)
                    putInt("category", 2)
                    putString("position", "\u9996\u9875")
                    putString("edit_func", analyticsKeyEditFuncValue)
                }
            }
        }
    }

    /**
     * Scales the watermark to a quarter of the image width, keeping its aspect ratio, and insets
     * it from the bottom-right corner by 2/15 of that width. Example: a 1080-px-wide image gets a
     * 270-px watermark inset by 36 px. An unloadable bitmap or any exception gives null.
     */
    private fun createImageWithWatermark(uri: Uri): Uri? {
        try {
            val originBitmap =
                BitmapUtils.loadBitmapFromFile(uri.toFile().absolutePath) ?: return null

            val watermark =
                BitmapUtils.loadBitmapFromSource(
                    App.context.resources,
                    R.drawable.ic_bv_watermark
                ) ?: return null

            val output = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(output)
            val watermarkWidth = (originBitmap.width * (1 / 4f))
            val watermarkShadowMargin = 2 * watermarkWidth / 15f
            val watermarkHeight = watermark.height * watermarkWidth / watermark.width
            val l = originBitmap.width - watermarkShadowMargin - watermarkWidth
            val t = originBitmap.height - watermarkShadowMargin - watermarkHeight
            canvas.drawBitmap(originBitmap, 0f, 0f, null)
            canvas.drawBitmap(
                watermark,
                Rect(0, 0, watermark.width, watermark.height),
                RectF(l, t, l + watermarkWidth, t + watermarkHeight),
                Paint(Paint.ANTI_ALIAS_FLAG)
            )

            // The watermarked copy goes to a new cache file, leaving the source result file as it
            // was.
            val newFile = File(magicCacheFile, "${System.currentTimeMillis()}.png")
            newFile.parentFile?.let {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
            BitmapUtils.saveBitmap(output, newFile.absolutePath, format = Bitmap.CompressFormat.PNG)
            return Uri.fromFile(newFile)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * == is reference identity for these classes, so this finds the slot that holds that exact
     * object, or returns -1.
     */
    private fun getResultFlowsIndex(state: ImageState): Int {
        for (i in tempArray.indices) {
            if (state == tempArray[i]) {
                return i
            }
        }
        return -1
    }

    /**
     * Cancels only the current retry job and resets the state right away. A
     * CoroutineExceptionHandler is not called for cancellation, so this does not become FAILURE.
     */
    fun cancelAiLoading() {
        generateJob?.cancel(CancellationException("cancel aiLoading by user"))
        _aiGenerateState.value = AiGenerateState.IDLE
    }

    /**
     * Deletes all cached result and watermark files when the holder is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        FileUtil.deleteDir(magicCacheFile)
    }
}
