/*
 * Holds the state for an AI background screen. At construction it copies the cutout mask and the
 * original bitmap into the cutout repository. The user refines a segment mask on a pixel-engine
 * canvas. generate then sends the original bitmap, a black/white version of the canvas capture and
 * a text prompt to the magic repository. Progress and outcome flow out through StateFlows, and the
 * generate button is enabled from the mask and prompt flows. A second path runs after the album:
 * markJumpToAlbum, then tryToGenerateDescription, classifies the picked image and writes its
 * labels into the prompt. initPEEngine has to run first, because every canvas action goes through
 * peController.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsSource
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CutoutRepository
import com.nordadex.beautyplusvideo.data.repository.ImageRemoveBgRepository
import com.nordadex.beautyplusvideo.data.repository.magic.BackgroundResult
import com.nordadex.beautyplusvideo.data.repository.magic.MagicRepository
import com.nordadex.beautyplusvideo.pixengine.PECanvasController
import com.nordadex.beautyplusvideo.pixengine.mode.segment.PESegmentStateHolder
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.NetworkUtil
import com.nordadex.kmp.image.totext.ImageToTextFailure
import com.nordadex.kmp.image.totext.ImageToTextSuccess
import com.nordadex.konnect.logger.Logger
import com.nordadex.pixcontainer.PECanvasContainer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import preset.MagicPreset

/**
 * Each of the four repositories is used directly by the methods below; the cutout repository owns
 * the bitmaps that onCleared recycles.
 */
class MagicBackgroundStateHolder constructor(
    private val cutoutImageRepository: CutoutRepository,
    private val imageRemoveBgRepository: ImageRemoveBgRepository,
    private val magicRepository: MagicRepository,
    private val albumRepository: AlbumRepository
) : BasicStateHolder() {
    companion object {
        const val TAG = "MagicBackground"
    }

    /**
     * Stays null until initPEEngine runs; while it is null, canvas methods do nothing and generate
     * reports FAILURE.
     */
    private var peController: PECanvasController? = null

    /**
     * Records whether the latest generate call came from the recommended list; the analytics call
     * itself uses its own parameter.
     */
    var useRecommended: Boolean = false
        private set

    @Volatile
    var useGenerateDescription = false
        private set

    val editContent: StateFlow<String> get() = _editContent
    private val _editContent = MutableStateFlow("")

    /**
     * Shares viewModelScope; its maskBitmap is seeded in init and replaced by saveSegmentState.
     */
    val peSegmentStateHolder = PESegmentStateHolder(viewModelScope)

    //undo&&redo
    val canRedo: StateFlow<Boolean> get() = _canRedo

    private val _canRedo = MutableStateFlow(false)

    val canUndo: StateFlow<Boolean> get() = _canUndo

    private val _canUndo = MutableStateFlow(false)

    //暂存记录
    private var currentDescription = ""

    //打开相册回来之后会进行打标
    private var isJumpToAlbum = false

    /**
     * Kept so that cancelAiLoading can stop a running generation before a new one starts.
     */
    private var generateJob: Job? = null

    private var classifyImageJob: Job? = null

    /**
     * Turns any uncaught error in the generate coroutine into FAILURE; coroutines do not route
     * CancellationException here, so a user cancel keeps the IDLE set by cancelAiLoading.
     */
    private val generateJobHandler = CoroutineExceptionHandler { context, throwable ->
        Logger.debug(TAG) { "something error during magic background." }
        throwable.printStackTrace()

        _aiGenerateState.value = AiGenerateState.FAILURE
    }

    /**
     * Same role for the image-classification coroutine and its own state flow.
     */
    private val classifyJobHandler = CoroutineExceptionHandler { context, throwable ->
        Logger.debug(TAG) { "something error during classifyImage." }
        throwable.printStackTrace()

        _classifyImageState.value = AiGenerateState.FAILURE
    }

    val recommendedList: List<MagicPreset> get() = magicRepository.recommendedPresets

    val aiGenerateState: StateFlow<AiGenerateState> get() = _aiGenerateState

    //图生文状态
    val classifyImageState: StateFlow<AiGenerateState> get() = _classifyImageState

    private val _aiGenerateState = MutableStateFlow(AiGenerateState.IDLE)

    private val _classifyImageState = MutableStateFlow(AiGenerateState.IDLE)

    //是否没点过提示词
    val isPromptShowing: MutableStateFlow<Boolean> get() = _isPromptShowing

    private val _isPromptShowing = MutableStateFlow(false)

    //生成按钮enable
    val isGenerateEnable: StateFlow<Boolean> by lazy {
        // True only when a mask exists and the prompt is non-empty; for example, a mask with
        // prompt "" gives false, and false is also the value before any subscriber arrives.
        combine(currentRemoveBgBitmap, editContent) { result, prompt ->
            result != null && prompt.isNotEmpty()
        }.stateIn(
            this@MagicBackgroundStateHolder.viewModelScope,
            SharingStarted.WhileSubscribed(),
            false
        )
    }

    //传进来的抠图结果,用来作为提供墙景能力的底板
    val currentRemoveBgBitmap: StateFlow<Bitmap?>
        get() = cutoutImageRepository.maskStateFlow

    //传进来的原始结果
    val currentOriginalBitmap: StateFlow<Bitmap?>
        get() = cutoutImageRepository.imageStateFlow

    val editModeData = EditModeData()

    init {
        // Copies the current values once rather than subscribing, so later changes in
        // imageRemoveBgRepository are not mirrored here.
        cutoutImageRepository.maskState.value =
            imageRemoveBgRepository.resultFlow.value
        cutoutImageRepository.imageState.value =
            imageRemoveBgRepository.bitmapFlow.value
        peSegmentStateHolder.maskBitmap.value = cutoutImageRepository.maskStateFlow.value
        // The 300 ms delay postpones showing the prompt hint after the screen opens.
        isNeedShowPrompt(300)
    }

    private fun isNeedShowPrompt(delayTime: Long = 0) {
        // The preference is read off the main thread and published on Main; a missing key defaults
        // to true, so a first visit shows the prompt.
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.Default) {
                delay(delayTime)
                magicRepository.magicBgPreferences.getSharedPreferencesOrDef("need_show_prompt", true)
            }
            _isPromptShowing.value = result
        }
    }

    private fun setNeedShowPrompt(value: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            // Persists the flag so later isNeedShowPrompt calls read false.
            magicRepository.magicBgPreferences.setSharedPreferences("need_show_prompt", value)
        }
    }

    /**
     * @param description 入参的prompt,如果不传默认使用双向绑定的prompt
     * @param isRecommended 对应打点需求,
     * 不传代表正常生成或者用户手动更改提示词
     * true:代表来自推荐列表
     * */
    fun generate(
        description: String = _editContent.value,
        isRecommended: Boolean = false
    ) {
        // An empty prompt returns before anything is cancelled, so a running job keeps going.
        if (description.isEmpty()) return

        currentDescription = description

        useRecommended = isRecommended

        Logger.debug(TAG) { "generate by:${description}" }

        //取消掉上一次的任务
        cancelAiLoading()

        // A missing original bitmap returns after the previous job was already cancelled, leaving
        // the state IDLE.
        val originalBitmap = currentOriginalBitmap.value ?: return

        generateJob = viewModelScope.launch(generateJobHandler + Dispatchers.Default) {

            //前置判断网络状态
            if (!NetworkUtil.isNetworkEnable(App.getContext())) {
                _aiGenerateState.value = AiGenerateState.FAILURE
                return@launch
            }

            // Captures the edited canvas; with no controller, the generation fails immediately.
            val bitmap = peController?.captureBitmap(true)
                ?: run {
                    _aiGenerateState.value = AiGenerateState.FAILURE
                    return@launch
                }

            val blackWhiteMask = BitmapUtils.convertToBlackWhiteMask(bitmap)

            //生成
            magicRepository.process(
                scope = this,
                src = originalBitmap,
                mask = blackWhiteMask,
                description = description,
                batchSize = 4,
                samplingSteps = 30,
            ).onEach {
                // Each progress item sets PROGRESSING, so a normal run moves IDLE, then
                // PROGRESSING, then SUCCESS or FAILURE.
                if (it is BackgroundResult.Progress) {
                    _aiGenerateState.value = AiGenerateState.PROGRESSING
                    Logger.debug(TAG) { "magic background in PROGRESSING" }
                }
            }.filterIsInstance<BackgroundResult.TerminalResult>().collect {
                // Only terminal results get past filterIsInstance, so this block sets the final
                // state.
                Logger.debug(TAG) { "magic background in Finished:${it}" }
                if (it is BackgroundResult.Success) {
                    _aiGenerateState.value = AiGenerateState.SUCCESS
                    logSuccessEvent(isRecommended)
                } else {
                    _aiGenerateState.value = AiGenerateState.FAILURE
                }
            }
        }
    }

    fun initPEEngine(peCanvasContainer: PECanvasContainer) {
        // The same container reuses the existing controller; a different container replaces it.
        if (peController != null && peController?.canvasContainer == peCanvasContainer) {
            return
        }
        peController = PECanvasController(
            canvasContainer = peCanvasContainer, context = peCanvasContainer.context
        ).apply {
            viewModelScope.launch(Dispatchers.Main) {
                // The bitmap is set before the segment mode, and the undo and redo flows are wired
                // last so the controller can drive _canRedo and _canUndo.
                setBitmap(currentOriginalBitmap.first())
                setMode(PECanvasController.EffectMode.SegmentListener(peSegmentStateHolder))
                setRedoFlow(_canRedo)
                setUndoFlow(_canUndo)
            }
        }
    }

    fun resetPeCanvas() {
        peController?.canvasContainer?.apply {
            // A running zoom or pan animation is cancelled first so it cannot overwrite the matrix
            // reset; applyContentMatrix then pushes the reset matrix to the canvas.
            val animator = contentMatrix.animator

            if (animator != null) {
                animator.cancel()
            }

            contentMatrix.reset()

            applyContentMatrix()
        }
    }

    fun saveSegmentState() {
        // With no controller, the capture is null and null is stored as the mask.
        viewModelScope.launch {
            val bitmap = peController?.captureBitmap(true)
            peSegmentStateHolder.maskBitmap.value = bitmap
        }
    }

    fun redo() {
        peController?.resetMode()
    }

    fun undo() {
        peController?.destroyMode()
    }

    fun retry() {
        // Repeats the last prompt and always counts it as not recommended.
        generate(currentDescription,false)
    }

    fun resetSegmentState() {
        peController?.currentMode?.onPrepare()
    }

    fun updateAiGenerateState(state: AiGenerateState) {
        _aiGenerateState.value = state
    }

    fun updateClassifyImageState(state: AiGenerateState) {
        _classifyImageState.value = state
    }

    fun updateEditContent(content: String) {
        _editContent.value = content
    }

    //生成描述
    private fun generateDescription() {
        // With no picked media the method does nothing and the classify state stays as it was.
        val selectedMedia =
            albumRepository.selectedMedia.value ?: return

        classifyImageJob = viewModelScope.launch(
            classifyJobHandler
        ) {
            withContext(Dispatchers.Default) {
                _classifyImageState.value = AiGenerateState.PROGRESSING

                when (val response =
                    magicRepository.getImageClassification(
                        this@MagicBackgroundStateHolder.viewModelScope,
                        selectedMedia.uri
                    )
                ) {
                    is ImageToTextSuccess -> {
                        // Labels are joined with a trailing comma; for example, ["sky","tree"]
                        // becomes "sky,tree,".
                        val data = response.data
                        val stringBuilder = StringBuilder()
                        data.forEach {
                            stringBuilder.append(it).append(",")
                        }
                        val content = stringBuilder.toString()
                        _editContent.value = content
                        useGenerateDescription = true
                        _classifyImageState.value = AiGenerateState.SUCCESS
                    }

                    is ImageToTextFailure -> {
                        Logger.error(TAG) { "getImageClassification failed" }
                        response.exception.printStackTrace()
                        _classifyImageState.value = AiGenerateState.FAILURE
                    }
                }
            }
        }
    }

    fun cancelAiLoading() {
        // IDLE is set at once, even when no job is running or the job has already finished.
        generateJob?.cancel(CancellationException("cancel aiLoading by user"))
        _aiGenerateState.value = AiGenerateState.IDLE
    }

    fun cancelGenerateDescription() {
        classifyImageJob?.cancel(CancellationException("cancel generateText by user"))
        _classifyImageState.value = AiGenerateState.IDLE
    }

    fun closeMagicPrompt() {
        _isPromptShowing.value = false
        // Hides the hint now and stores the choice for later visits.
        setNeedShowPrompt(false)
    }

    //跳转至相册并记录,只设置flag,之后在tryToGenerateDescription中消耗掉
    fun markJumpToAlbum() {
        // Clearing the selection makes generateDescription act only on media picked after the
        // jump; if nothing is picked, it returns early.
        isJumpToAlbum = true
        albumRepository.mutableSelectedMedia.value = null
    }

    override fun onCleared() {
        super.onCleared()
        // Both bitmaps held by the cutout repository are recycled when this holder is cleared,
        // unless they are already recycled.
        currentOriginalBitmap.value?.let {
            if (!it.isRecycled) it.recycle()
        }
        currentRemoveBgBitmap.value?.let {
            if (!it.isRecycled) it.recycle()
        }
    }

    fun tryToGenerateDescription() {
        // The flag is consumed once, so repeated calls after a single album visit classify only
        // one time.
        if (isJumpToAlbum) {
            isJumpToAlbum = false
            generateDescription()
        }
    }

    private fun logSuccessEvent(isRecommended: Boolean = false) {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videocrop_confirm") {
            putString("task_id", AnalyticsSource.taskId)
            putString("page_name", "首页")
            putString("module_id", "")
            putString("from", "图片编辑")
            val style = if (isRecommended) {
                2
            } else if (useGenerateDescription) {
                1
            } else {
                3
            }
            putString("cut_sub_function_bar", "智能背景:$style")
        }
    }

    /*****Data****/
    inner class EditModeData {
        /**
         * Both values start at 0.5.
         */
        val opacity = MutableStateFlow(0.5f)
        val softness = MutableStateFlow(0.5f)
    }


    /**
     * Used both for background generation and for image classification.
     */
    enum class AiGenerateState {
        //初始 or 取消后
        IDLE,

        //进行中
        PROGRESSING,

        //完成
        SUCCESS,

        //错误
        FAILURE
    }
}
