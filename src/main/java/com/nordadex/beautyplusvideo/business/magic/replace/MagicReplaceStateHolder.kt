/*
 * Holds the state for a screen that changes part of a picture based on a typed text description.
 * initPEEngine must run first, with a canvas container. It loads the selected album image off the
 * main thread, gives it to a canvas controller in segment mode, and connects the controller's undo
 * and redo flags. generate then captures the controller's current bitmap and sends it, with the
 * original image and the description, to the repository. It turns the resulting stream into
 * aiGenerateState. cancelAiLoading stops any running request and resets the state to IDLE, and the
 * loaded bitmap is recycled when the holder is cleared.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.magic.BackgroundResult
import com.nordadex.beautyplusvideo.data.repository.magic.MagicRepository
import com.nordadex.beautyplusvideo.pixengine.PECanvasController
import com.nordadex.beautyplusvideo.pixengine.mode.segment.PESegmentStateHolder
import com.nordadex.beautyplusvideo.pixengine.util.CommonUtils
import com.nordadex.beautyplusvideo.utils.NetworkUtil
import com.nordadex.konnect.logger.Logger
import com.nordadex.pixcontainer.PECanvasContainer
import com.nordadex.pixrendercore.utils.PEUtils
import analytics.AnalyticsSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class MagicReplaceStateHolder(
    private val magicRepository: MagicRepository,
    private val albumRepository: AlbumRepository
) : BasicStateHolder() {

    private val _editContent = MutableStateFlow<String>("")
    val editContent: StateFlow<String> = _editContent

    private val _canRedo = MutableStateFlow(false)
    val canRedo: StateFlow<Boolean> = _canRedo

    private val _canUndo = MutableStateFlow(false)
    val canUndo: StateFlow<Boolean> = _canUndo

    /**
     * Starts as processing and not ready, so the UI waits until the canvas and segment mode are
     * set up.
     */
    val peSegmentStateHolder = PESegmentStateHolder(viewModelScope).apply {
        isProcessing.value = true
        isReady.value = false
    }

    /**
     * Null until initPEEngine runs; while it is null, undo and redo do nothing and generate ends
     * in FAILURE.
     */
    private var peController: PECanvasController? = null

    val isTextFieldShow = MutableStateFlow<Boolean>(false)

    /**
     * Loaded in initPEEngine and recycled in onCleared; generate returns early while it is still
     * null.
     */
    private var originalBitmap: Bitmap? = null

    /**
     * Any uncaught exception in the generation coroutine ends up here and sets the state to
     * FAILURE, so the UI does not stay stuck in PROGRESSING.
     */
    private val generateJobHandler = CoroutineExceptionHandler { _, exception ->
        Logger.d("MagicBackground") { "something error during magic background." }
        exception.printStackTrace()
        _aiGenerateState.value = AiGenerateState.FAILURE
    }

    private var generateJob: Job? = null

    enum class AiGenerateState {
        IDLE,
        PROGRESSING,
        SUCCESS,
        FAILURE
    }

    private val _aiGenerateState = MutableStateFlow(AiGenerateState.IDLE)
    val aiGenerateState: StateFlow<AiGenerateState> = _aiGenerateState

    val editModeData = EditModeData()

    /**
     * Built on first access; emits true only while the description text is non-empty, and starts
     * as false until a subscriber collects it.
     */
    val isGenerateEnable by lazy {
        editContent.map {
            editContent.value.isNotEmpty()
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    }

    /**
     * Reads on the IO dispatcher and returns true when nothing has been stored yet.
     */
    suspend fun isNeedShowPrompt() = withContext(Dispatchers.IO) {
        magicRepository.magicReplacePreferences.getSharedPreferencesOrDef("need_show_prompt", true)
    }

    fun setNeedShowPrompt(value: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            magicRepository.magicReplacePreferences.setSharedPreferences("need_show_prompt", value)
        }
    }

    /**
     * Recycles the decoded image, since this holder owns it for its whole life.
     */
    override fun onCleared() {
        super.onCleared()
        originalBitmap?.recycle()
    }

    fun updateEditContent(content: String) {
        _editContent.value = content
    }

    fun redo() {
        peController?.resetMode()
    }

    fun undo() {
        peController?.destroyMode()
    }

    /**
     * Builds a new controller only when there is none or a different container is passed, so
     * repeated calls with the same container keep the existing canvas.
     */
    fun initPEEngine(peCanvasContainer: PECanvasContainer) {
        if (peController == null || peController?.canvasContainer != peCanvasContainer) {
            peController = PECanvasController(peCanvasContainer, peCanvasContainer.context).apply {
                viewModelScope.launch(Dispatchers.Main) {
                    // requireNotNull throws if no media is selected; the decode runs on IO and its
                    // result is applied back on Main.
                    originalBitmap = withContext(Dispatchers.IO) {
                        CommonUtils.getImageBitmapByUri(
                            requireNotNull(albumRepository.selectedMedia.value?.uri),
                            App.context,
                            Bitmap.Config.ARGB_8888
                        )
                    }
                    // The bitmap is set before the mode, so the segment listener starts with the
                    // loaded image.
                    setBitmap(originalBitmap)
                    setMode(
                        PECanvasController.EffectMode.SegmentListener(
                            peSegmentStateHolder
                        )
                    )
                    // The controller writes undo and redo availability into these flows, which
                    // back canUndo and canRedo.
                    setRedoFlow(_canRedo)
                    setUndoFlow(_canUndo)
                }
            }
        }

    }

    private fun logSuccessEvent() {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videocrop_confirm") {
            putString("task_id", AnalyticsSource.taskId)
            putString("page_name", "\u9996\u9875")
            putString("module_id", "")
            putString("from", "\u56fe\u7247\u7f16\u8f91")
            putString("cut_sub_function_bar", "\u667a\u80fd\u66ff\u6362:3")
        }
    }

    fun updateAiGenerateState(state: AiGenerateState) {
        _aiGenerateState.value = state
    }

    /**
     * For example, generate("") returns at once and leaves the state unchanged, while any
     * non-empty text first cancels a previous job, so only one request runs at a time.
     */
    fun generate(description: String = editContent.value) {
        Logger.d("MagicBackground") { "generate by:$description" }
        if (description.isEmpty()) {
            return
        }
        // Cancelling also resets the state to IDLE before the new job starts.
        this.cancelAiLoading()
        val safeOriginalBitmap = originalBitmap ?: return
        generateJob = viewModelScope.launch(generateJobHandler + Dispatchers.IO) {

            // With no network the job ends as FAILURE without calling the repository.
            if (NetworkUtil.isNetworkEnable(App.context).not()) {
                _aiGenerateState.value = AiGenerateState.FAILURE
                return@launch
            }

            // Captures the canvas as it is now; the untouched original is sent alongside it.
            val selectedMedia = peController?.captureBitmap(false)
            if (selectedMedia == null) {
                _aiGenerateState.value = AiGenerateState.FAILURE
                return@launch
            }
            val callerBitmap = PEUtils.newSoftRefBitmap(selectedMedia)
            magicRepository.processInpainting(
                scope = this,
                safeOriginalBitmap,
                callerBitmap,
                description,
                ratio = 4
            ).onEach {
                // Each Progress emission sets PROGRESSING; only terminal results get past the
                // filter below.
                if (it is BackgroundResult.Progress) {
                    _aiGenerateState.value = AiGenerateState.PROGRESSING
                    Logger.d("MagicBackground") { "magic background in PROGRESSING" }
                }
            }
                .filterIsInstance<BackgroundResult.TerminalResult>()
                .collect {
                    Logger.d("MagicBackground") { "magic background in Finished:$it" }
                    // Only Success records the analytics event; any other terminal result becomes
                    // FAILURE.
                    if (it is BackgroundResult.Success) {
                        this@MagicReplaceStateHolder._aiGenerateState.value =
                            AiGenerateState.SUCCESS
                        logSuccessEvent()
                    } else {
                        this@MagicReplaceStateHolder._aiGenerateState.value =
                            AiGenerateState.FAILURE
                    }
                }
        }
    }

    /**
     * Kotlin's exception handler is not called for cancellation exceptions, so a user cancel
     * leaves the state at IDLE instead of FAILURE.
     */
    fun cancelAiLoading() {
        this.generateJob?.cancel(CancellationException("cancel aiLoading by user"))
        this._aiGenerateState.value = AiGenerateState.IDLE
    }

    inner class EditModeData {

        /**
         * Both start at 0.5 and are plain mutable flows that callers write to directly.
         */
        val sizeFlow = MutableStateFlow(0.5f)
        val strengthFlow = MutableStateFlow(0.5f)
    }

}
