/*
 * Runs a screen that enhances one selected photo or video. It builds a one-clip timeline in the
 * GarsaRio player, offers a trim step for videos over 60 seconds, and runs an enhancement task
 * whose result file then feeds the preview and the export. Control usually starts in initGarsaRio,
 * which reads the media properties, builds the player config, calls setupGarsaRioData and picks a
 * bottom tab. After that, enhance runs the task, and its state stream updates
 * loadingProgressState, _enhanceProgress and enhanceVideoPath. Steps hand data to each other
 * through mutable fields (media, mediaPropertyInfo, clipFilePath, currentSpeedClip,
 * enhanceVideoPath), so createVideoClip and setupGarsaRioData only succeed after initGarsaRio has
 * filled them. buildSaveData needs a result path first.
 */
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
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvozo.library.mtmediakit.model.MusicValue
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import com.renvozo.library.mtmediakit.utils.MVEditorTool
import com.renvozo.library.mtmediakit.widget.RepairCompareEdit
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType as TaskMediaType
import com.nordadex.beautyplusvideo.business.enhance.EnhanceStateHolder
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.business.enhance.guide.reduceRemainingTime
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.garsario.MatrixBox
import com.nordadex.beautyplusvideo.garsario.GarsaRioConfig
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper
import com.nordadex.beautyplusvideo.garsario.MediaPropertyInfo
import com.nordadex.beautyplusvideo.garsario.RotateType
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase
import com.nordadex.beautyplusvideo.utils.MatrixUtils
import com.nordadex.beautyplusvideo.utils.NetworkUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import app.multitask.EnhanceTask2

/**
 * Screen state for video and photo enhancement. It relies on viewModelScope and
 * runWithWriteExternalStoragePermission from EnhanceStateHolder. Playback position, progress, trim
 * bounds and tab mode are exposed as read-only StateFlows over private or internal mutable ones.
 */
class VideoEnhanceStateHolder(
    private val editingRepository: EditingRepository,
    private val albumRepository: AlbumRepository,
    private val enhanceSettingRepository: EnhanceSettingRepository,
    private val multiTaskRepository: MultiTaskRepository,
    private val featureRepository: FeatureRepository,
    private val billingRepository: BillingRepository
) : EnhanceStateHolder() {

    companion object {
        /**
         * 60 * 1000 = 60,000 ms. Media longer than this opens on the Trim tab, and it is also the
         * initial trim end.
         */
        const val DURATION_LIMIT = 60 * 1000L

        const val TAG = "VideoEnhance"
    }

    /**
     * Builds the single timeline clip for the current media. The default info argument is read
     * from mediaPropertyInfo at call time. It returns null when the path is empty or info is null,
     * and also when media is neither Video nor Image.
     */
    internal fun createVideoClip(
        mediaPath: String?,
        info: MediaPropertyInfo? = mediaPropertyInfo
    ): MTSpeedMediaClip? {
        if (TextUtils.isEmpty(mediaPath) || info == null) return null
        val videoWidth = info.realWidth
        val videoHeight = info.realHeight
        val fileDuration: Long
        // The clip kind comes from the media field, not from the path. A video uses its real
        // duration and keeps its original audio at volume 1.
        val clip: MTSpeedMediaClip? = if (media is MediaItem.Video) {
            fileDuration = info.duration
            MTVideoClip()
                .apply {
                    oriMusic = MusicValue(1f)
                }
        } else if (media is MediaItem.Image) {
            // A photo is shown as a fixed 3,000 ms clip.
            fileDuration = 3 * 1000L  // 3s
            MTPhotoClip()
        } else {
            fileDuration = 3 * 1000L  // 3s
            null
        }

        // Center-crop matrix that fits the video size into the config's output size. Before
        // initGarsaRio sets garsaRioConfig, both output sizes are 0. Only the resulting scaleX and
        // scaleY are copied onto the clip.
        val matrixBox = MatrixBox().apply {
            MatrixUtils.generateCenterCropMatrix(
                garsaRioConfig?.outputWidth ?: 0,
                garsaRioConfig?.outputHeight ?: 0,
                videoWidth,
                videoHeight,
                this.matrix
            )
            updateMatrixFloat()
        }
        clip?.apply {
            this.path = mediaPath
            scaleX = matrixBox.scaleX
            scaleY = matrixBox.scaleY
            width = videoWidth
            height = videoHeight
            // The clip starts unrotated and unflipped at speed 1 and covers the whole file. For
            // example, a 45,000 ms video gets startTime 0 and endTime 45000.
            fileRotation = RotateType.ROTATE_0.rawValue
            isHorizontalFlipped = false
            isVerticalFlipped = false
            mvRotation = RotateType.ROTATE_0.rawValue.toFloat()
            startTime = 0
            endTime = fileDuration
            speed = 1f
            this.fileDuration = fileDuration
        }
        return clip
    }


    /**
     * Set by enhance, EnhanceCollector, enhanceHandler and cancelEnhanceLoading, and read by the
     * loading UI.
     */
    val loadingProgressState: MutableStateFlow<EnhanceState> =
        MutableStateFlow(EnhanceState.Idle)

    private val _enhanceProgress: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Turns the 0–100 task progress into a fraction: 42 becomes 0.42. Eagerly sharing keeps the
     * value current even before the UI collects it.
     */
    val normalizationProgress: StateFlow<Float> = _enhanceProgress
        .map {
            it / 100f
        }.stateIn(viewModelScope, SharingStarted.Eagerly, 0f)

    // 保存数据相关
    internal var media: MediaItem? = null
    /**
     * Path of the trimmed output. When non-empty, enhance uses it instead of the selected media
     * path, and initGarsaRio re-reads media properties from it.
     */
    internal var clipFilePath: String? = null

    private val _showSaveLoading = MutableStateFlow(false)
    val showSaveLoading: StateFlow<Boolean> = _showSaveLoading

    /**
     * onExported reads this. Only a saveUri with a non-null path is handed to editingRepository.
     */
    internal var saveData: SaveData? = null

    /**
     * Reset to Left on every bottom tab switch.
     */
    val selectedState = MutableStateFlow(SelectedState.Left)

    internal val garsaRioHelper: GarsaRioHelper by lazy { GarsaRioHelper() }

    /**
     * Set once in initGarsaRio. Until then createVideoClip and buildSaveData fall back to sizes of
     * 0.
     */
    private var garsaRioConfig: GarsaRioConfig? = null

    /**
     * Set by initGarsaRio or rebuildMediaPropertyInfo. setupGarsaRioData returns false while it is
     * null.
     */
    private var mediaPropertyInfo: MediaPropertyInfo? = null

    /**
     * Attached to each analytics event sent here and passed to EnhanceTask2.
     */
    var taskId = ""

    // 播放相关
    internal val _videoCurrPos = MutableStateFlow<Long>(0) // 播放进度
    val videoCurrPos: StateFlow<Long> = _videoCurrPos

    private val _videoDuration = MutableStateFlow<Long>(0) // 视频时长
    val videoDuration: StateFlow<Long> = _videoDuration

    internal val _saveProgress = MutableStateFlow(0f) // 保存进度
    val saveProgress: StateFlow<Float> = _saveProgress

    internal val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying

    /**
     * Posted true by onExported once a save with a usable uri has been handed over.
     */
    val exportedEvent = MutableLiveData(false)

    // 裁剪相关
    inner class TrimParams {
        // The underscore flows are written by moveTrimRange. The end starts at DURATION_LIMIT, so
        // the first range covers 0–60,000 ms.
        val _startTime = MutableStateFlow(0L) // 裁剪开始时间
        val startTime: StateFlow<Long> = _startTime

        val _endTime = MutableStateFlow(DURATION_LIMIT) // 裁剪结束时间
        val endTime: StateFlow<Long> = _endTime
    }

    val trimParams = TrimParams()

    /**
     * Cleared on every timeline rebuild in setupGarsaRioData.
     */
    internal var isRepairCompareInit = false

    /** Whether the compare view applies to the current tab (set by applyEnhancedVideo). */
    internal val compareEnable = MutableStateFlow(false)

    /**
     * True from export until onExported. Together with inTrimProcessing and the helper's own flag,
     * it makes up isSaving.
     */
    private var inSaveProcessing: Boolean = false

    internal var inTrimProcessing: Boolean = false

    /**
     * Marks a trim save stopped by pauseSaving, so that resumeSaving can restart trimming once.
     */
    private var continueSave: Boolean = false

    /**
     * Recorded by startMoveTrimRange. It decides whether moveTrimRange seeks to the start handle
     * or the end handle.
     */
    private var isDragLeftBar: Boolean = true

    /**
     * The clip last built by setupGarsaRioData (the timeline holds a copy). startTrimming needs it
     * to be an MTVideoClip, and setupEnhancedVideo needs it non-null.
     */
    private var currentSpeedClip: MTSpeedMediaClip? = null

    /**
     * Only one enhancement run is kept. Each call to enhance cancels the previous job before
     * launching a new one.
     */
    private var enhanceJob: Job? = null

    /**
     * Path of the enhanced result. It is set on task success, by the zero-level slow-rate shortcut
     * in enhance, or by setEnhanceVideoPath. setupEnhancedVideo and buildSaveData read it.
     */
    private var enhanceVideoPath: String? = null

    /**
     * An uncaught exception in the enhance job is logged and turns the loading state into Failure.
     * Coroutine cancellation does not reach this handler.
     */
    private val enhanceHandler = CoroutineExceptionHandler { _, throwable ->
        App.logger.error(TAG) {
            "enhance exception"
        }
        throwable.printStackTrace()
        loadingProgressState.value = EnhanceState.Failure
    }

    internal val _isVideoTrimShowing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isVideoTrimShowing: StateFlow<Boolean> = _isVideoTrimShowing

    private val _bottomTabMode = MutableStateFlow<BottomTabMode?>(null)
    val bottomTabMode: StateFlow<BottomTabMode?> = _bottomTabMode

    val isAiRepairEdit: StateFlow<Boolean> = bottomTabMode.map {
        it == BottomTabMode.AiRepair
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val isEnhanceCompareMode: StateFlow<Boolean> = bottomTabMode.map {
        it == BottomTabMode.Enhance
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    internal val _isVideoTrimming = MutableStateFlow(false)
    val isVideoTrimming: StateFlow<Boolean> = _isVideoTrimming

    var selectedMedia: StateFlow<MediaItem?> = albumRepository.selectedMedia

    private val _useFreeTrailLoadingText = MutableStateFlow(false)
    val useFreeTrailLoadingText = _useFreeTrailLoadingText.asStateFlow()

    private val _hasBeenEnhanced = MutableStateFlow(false)
    val hasBeenEnhanced: StateFlow<Boolean> = _hasBeenEnhanced

    /**
     * Clears the save-loading flags, hands over saveData, and logs a creation event. Video media
     * reports the helper's duration and counts as one video. Anything else counts as one photo
     * with duration 0.
     */
    internal fun onExported(videoCreateAnalytics: String? = null) {
        viewModelScope.launch {
            _showSaveLoading.value = false
            inSaveProcessing = false
            saveData?.let {
                if (it.saveUri.path != null) {
                    editingRepository.saveManager = it
                    exportedEvent.postValue(true)
                }
            }

            val duration: Long
            val videoCount: Int
            val imageCount: Int
            if (media is MediaItem.Video) {
                duration = garsaRioHelper.getDuration()
                videoCount = 1
                imageCount = 0
            } else {
                duration = 0
                videoCount = 0
                imageCount = 1
            }
            // Suspends until enhance has emitted a task into the replay-1 flow. A null task, or
            // one with no extra, reads as false.
            val enableDuffle = enhanceTask.first()?.extra?.taskExtra?.isEnabled
                ?: false
            androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("ig_video_create") {
                putString("task_id", taskId)
                putString("duration", duration.toString())
                putString("video_num", videoCount.toString())
                putString("photo_num", imageCount.toString())
                putString("duffle", enableDuffle.toString())
                putString("source", videoCreateAnalytics.orEmpty())
            }
        }
    }

    /**
     * 保存裁剪视频
     */
    private fun saveTrimVideo() {
        // The trimmed result goes to a fresh video cache path, and missing parent directories are
        // created first.
        val cachePath = PathUtils.getVideoCachePath()
        val file = File(cachePath)
        val parent = file.parentFile
        if (parent != null && !parent.exists()) {
            parent.mkdirs()
        }
        // Playback is paused before the helper starts writing the file.
        pause()
        // The trimmed file becomes the source for the next enhancement and for re-init; the save's end
        // (GarsaRioPlayerListener) reads it, and may come before the block below.
        clipFilePath = file.path
        // The write runs on IO. The trim flags are cleared on Main only after saveVideo returns,
        // so isSaving stays true for the whole write.
        viewModelScope.launch(Dispatchers.IO) {
            garsaRioHelper.saveVideo(file.path)
            withContext(Dispatchers.Main) {
                inTrimProcessing = false
                _isVideoTrimming.value = false
            }
        }
    }

    /**
     * Returns false when there is no path, no media properties, or no clip to build. Otherwise it
     * rebuilds the timeline on Main from a copy of the clip and keeps the original in
     * currentSpeedClip.
     */
    internal suspend fun setupGarsaRioData(
        videoPath: String? = currentVideoPath,
        buildTrimTimeLine: Boolean = false,
    ): Boolean {
        if (videoPath == null || mediaPropertyInfo == null)
            return false
        val videoClip = createVideoClip(videoPath) ?: return false
        withContext(Dispatchers.Main) {
            currentSpeedClip = videoClip
            val copy = MTMediaClip(videoClip)
            val list = arrayListOf(copy)
            garsaRioHelper.buildTimeline(list)
            isRepairCompareInit = false // 重置 compare 初始化状态
            _videoDuration.value = garsaRioHelper.getDuration()
            // A normal timeline enables saving and restarts at position 0. A trim timeline
            // disables saving and seeks back to the current position.
            if (!buildTrimTimeLine) {
                garsaRioHelper.mediaEditor?.clipRegistry?.saveEnabled = true
                _videoCurrPos.value = 0
            } else {
                garsaRioHelper.mediaEditor?.clipRegistry?.saveEnabled = false
                seekTo(_videoCurrPos.value)
            }
            // Overlays an existing enhanced result. Before any enhancement it only logs and
            // returns.
            setupEnhancedVideo()
        }
        return true
    }

    /**
     * Waits for the first non-null task from enhance, then marks it as running in the background
     * and submits it to the task repository.
     */
    fun addCurrentTaskToBackground() {
        viewModelScope.launch {
            val task = enhanceTask.filterNotNull().first()
            task.onAddToBackGround()
            multiTaskRepository.submitTask(task)
        }
    }

    /**
     * Cancels the current enhancement and marks the loading state Canceled. The cancellation does
     * not trigger enhanceHandler.
     */
    fun cancelEnhanceLoading() {
        viewModelScope.launch(Dispatchers.Main) {
            enhanceJob?.cancel(CancellationException("cancel enhance by loading"))
            loadingProgressState.value = EnhanceState.Canceled
        }
    }

    /**
     * Finds the feature whose id matches the enhance type. A missing feature or a null payment
     * status yields false.
     */
    fun checkPro(type: EnhanceType): Boolean {
        return featureRepository.allFeaturesFlow.value.find { it.featureid == type.featureId }
            ?.paymentstatus
            ?: false
    }

    /**
     * Ends the touch seek at whichever handle was dragged: the start time for the left bar, the
     * end time for the right.
     */
    fun endMoveTrimRange(isDragLeftBar: Boolean) {
        val end = if (isDragLeftBar) trimParams.startTime.value else trimParams.endTime.value
        garsaRioHelper.player?.apply {
            this.player.touchSeekEnd(end)
        }
    }

    /**
     * 降噪/画质增强
     */
    fun enhance(enhanceParams: EnhanceParams? = null, isRetry: Boolean = false) {
        // AI repair params with every level at 0 leave nothing to process. With slomoRate 1 the
        // state turns Success right away, while enhanceVideoPath is set to the repository key
        // later on Main. Any other slomoRate returns without changing state.
        if (enhanceParams is AiRepairClient.AiRepairParams) {
            if (enhanceParams.lowLight == 0 &&
                enhanceParams.enhance == 0 &&
                enhanceParams.denoise == 0 &&
                enhanceParams.hdMode == 0 &&
                enhanceParams.srMode == 0 &&
                enhanceParams.slomo == 0
            ) {
                if (enhanceParams.slomoRate == 1) {
                    viewModelScope.launch(Dispatchers.Main) {
                        enhanceVideoPath = enhanceSettingRepository.enhanceKey
                    }
                    loadingProgressState.value = EnhanceState.Success
                }
                return
            }
        }

        enhanceJob?.cancel(null)
        enhanceJob = viewModelScope.launch(Dispatchers.Default + enhanceHandler) {
            // Waits for a selected item. A non-empty trimmed clip path takes priority over the
            // item's own path.
            val data = selectedMedia.filterNotNull().first()
            val path = withContext(Dispatchers.IO) {
                clipFilePath?.takeIf { it.isNotEmpty() } ?: data.path
            }
            // Without a network, the run fails before any task is created.
            if (!NetworkUtil.isNetworkEnable(App.context)) {
                loadingProgressState.value = EnhanceState.Failure
                return@launch
            }
            // The result path follows the media field, while the task's media type follows the
            // selected item.
            val savePath = if (media is MediaItem.Image) {
                PathUtils.getImageCachePath()
            } else {
                PathUtils.getVideoCachePath()
            }
            val enhanceTask = EnhanceTask2(
                path, enhanceType, taskId, enhanceParams, savePath,
                if (data is MediaItem.Image) TaskMediaType.IMAGE else TaskMediaType.VIDEO,
            )

            val isFreeDuffle = false
            if (isFreeDuffle) {
                enhanceTask.taskExtra.isEnabled = true
            }
            // createTask may return null. In that case nothing executes, a null task is emitted,
            // and the state flow chain is skipped.
            val task = multiTaskRepository.createTask(enhanceTask)
            task?.execute(this)
            // Published to the replay-1 flow so that onExported and addCurrentTaskToBackground can
            // pick up the current task.
            this@VideoEnhanceStateHolder.enhanceTask.emit(task)
            // 订阅状态不需要扣减剩余时间
            val reduceTime = if (isRetry) {
                !isSubscriber.value
            } else {
                !isSubscriber.value && enhanceType.reduceRemainingTime()
            }
            // For each task state, the task's progress is copied and the state goes through
            // EnhanceCollector. Success then also records the free-trial flag, the result path and
            // hasBeenEnhanced. collect keeps the job alive until the task's state flow completes.
            task?.stateFlow?.onEach { state ->
                _enhanceProgress.value = task.progress
                // Pending shows the loading (and the free-trial text), Failure the retry dialog.
                EnhanceCollector<Unit>(FlowCollector {}, reduceTime, this@VideoEnhanceStateHolder, savePath).emit(state)
            }?.map { state ->
                if (state is TaskResult.Success) {
                    _useFreeTrailLoadingText.value = reduceTime
                    enhanceVideoPath = savePath
                    _hasBeenEnhanced.value = true
                    loadingProgressState.value = EnhanceState.Success
                }
            }?.collect()
        }
    }

    /**
     * Loads the selected item and its properties, builds the player config and initializes the
     * helper. It then picks the first tab and decides whether to start enhancing.
     */
    fun initGarsaRio(
        adapter: EditChangeCallback,
        playerContainer: FrameLayout,
        bgColorStr: String
    ) {
        viewModelScope.launch {
            val selected = selectedMedia.filterNotNull().first()
            media = selected
            mediaPropertyInfo = MediaPropertyInfo.readMediaPropertyInfo(selected)
            // After a trim, the properties describe the trimmed file rather than the original.
            clipFilePath?.let {
                if (clipFilePath.isNullOrEmpty()) return@let
                rebuildMediaPropertyInfo(it)
            }
            // Photos render 1024 wide with the height scaled by height / realWidth. For example,
            // 3000×4000 gives 4000 / 3000 × 1024 ≈ 1365.3, stored as 1365. Videos use their real
            // size.
            val config = if (media is MediaItem.Image) {
                val height =
                    (mediaPropertyInfo!!.height / mediaPropertyInfo!!.realWidth.toFloat()) * 1024
                GarsaRioConfig(1024, height.toInt(), viewBgColor = bgColorStr)
            } else {
                GarsaRioConfig(
                    mediaPropertyInfo!!.realWidth, mediaPropertyInfo!!.realHeight, viewBgColor = bgColorStr
                )
            }
            garsaRioConfig = config
            garsaRioHelper.initGarsaRio(GarsaRioPlayerListener(this@VideoEnhanceStateHolder), adapter, garsaRioConfig!!, playerContainer)

            // A run reopened from the task list builds the timeline and shows the Enhance tab
            // without starting a new enhancement.
            if (isFromMultiTask.value) {
                setupGarsaRioData()
                _isVideoTrimShowing.value = false
                switchBottomTabMode(BottomTabMode.Enhance)
                return@launch
            }

            // For example, a 90,000 ms video exceeds the limit and opens the trim sheet on a trim
            // timeline. Shorter media builds a normal timeline instead.
            if (mediaPropertyInfo!!.duration > DURATION_LIMIT) {
                setupGarsaRioData(buildTrimTimeLine = true)
                switchBottomTabMode(BottomTabMode.Trim)
                _isVideoTrimShowing.value = true
            } else {
                setupGarsaRioData()
                _isVideoTrimShowing.value = false
                // Non-repair types default to the Enhance tab and enhance at once unless a result
                // path already exists. AI repair only opens its tab and waits for applyAiRepair.
                if (enhanceType != EnhanceType.AI_REPAIR) {
                    if (bottomTabMode.value == null)
                        switchBottomTabMode(BottomTabMode.Enhance)

                    if (enhanceVideoPath.isNullOrEmpty()) {
                        enhance()
                    }
                } else {
                    if (bottomTabMode.value == null) {
                        switchBottomTabMode(BottomTabMode.AiRepair)
                    }
                }
            }
        }
    }

    /**
     * Re-reads size, rotation, duration and frame rate from the file at path. The extracted width
     * and height fill both the raw and the real size fields, and the frame rate is truncated to an
     * Int.
     */
    internal fun rebuildMediaPropertyInfo(path: String) {
        MVEditorTool.extractVideoClipInfo(path)?.let { info ->
            mediaPropertyInfo = MediaPropertyInfo(
                info.width,
                info.height,
                info.width,
                info.height,
                info.videoRotation,
                info.fileDuration,
                info.frameRate.toInt()
            )
        } ?: {
            mediaPropertyInfo = null
        }
    }

    internal fun setCompareMode(compareMode: RepairCompareEdit.CompareMode) {
        garsaRioHelper.setCompareMode(compareMode)
    }

    fun isMediaPlaying() = garsaRioHelper.isPlaying()

    /**
     * True while the helper is saving, an export is running, or a trim is being written.
     */
    fun isSaving(): Boolean {
        return garsaRioHelper.isSaving() || inSaveProcessing || inTrimProcessing
    }

    /**
     * Stores both new bounds. It then moves the position to, and touch-seeks, whichever handle
     * startMoveTrimRange recorded.
     */
    fun moveTrimRange(start: Long, end: Long) {
        if (trimParams._endTime.value - trimParams._startTime.value >= DURATION_LIMIT ||
            end - start < DURATION_LIMIT
        ) {
            trimParams._endTime.value
            trimParams._startTime.value
        }
        trimParams._startTime.value = start
        trimParams._endTime.value = end
        _videoCurrPos.value = if (isDragLeftBar) start else end
        val pos = if (isDragLeftBar) start else end
        garsaRioHelper.player?.apply {
            this.player.touchSeekTo(pos)
        }
    }

    /**
     * Needs both a built clip and a result path. Otherwise it logs both values and returns. The
     * overlay itself runs in a launched coroutine.
     */
    fun setupEnhancedVideo() {
        val clip = currentSpeedClip
        val original = enhanceVideoPath
        if (clip == null || TextUtils.isEmpty(original)) {
            App.logger.error(TAG) { "setupEnhancedVideo failed:$clip  $original" }
            return
        }
        val enhancedPath = original!!
        viewModelScope.launch {
            applyEnhancedVideo(enhancedPath, clip)
        }
    }

    /**
     * Pauses and begins a touch seek, and remembers which handle is dragged for moveTrimRange and
     * endMoveTrimRange.
     */
    fun startMoveTrimRange(isDragLeftBar: Boolean) {
        pause()
        garsaRioHelper.player?.apply {
            this.player.touchSeekBegin()
        }
        this.isDragLeftBar = isDragLeftBar
    }

    /**
     * Ignored while any save runs and for photo clips. The flags are raised before the helper
     * trims, so isSaving blocks a second start.
     */
    fun startTrimming() {
        if (isSaving()) return
        val clip = currentSpeedClip as? MTVideoClip
        if (clip != null) {
            _isVideoTrimming.value = true
            inTrimProcessing = true
            garsaRioHelper.startTrim(clip)
            // The helper is called in order: begin, apply the current bounds, end. Only then is
            // the trimmed file written by saveTrimVideo.
            garsaRioHelper.trimClip(clip, trimParams.startTime.value, trimParams.endTime.value)
            garsaRioHelper.endTrim(clip)
            saveTrimVideo()
        }
    }

    /**
     * Read from the settings repository on every access, so it follows later setting changes.
     */
    val enhanceType: EnhanceType
        get() = enhanceSettingRepository.enhanceType

    private val currentVideoPath: String?
        get() = media?.path

    /**
     * Starts as false and only tracks billing while something collects it.
     */
    val isSubscriber: StateFlow<Boolean> = billingRepository.mappedTimeFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    private val _showUnSaveDialog = MutableStateFlow(false)
    val showUnSaveDialog: StateFlow<Boolean> = _showUnSaveDialog

    /**
     * Holds the latest task (or null) for late collectors, with a replay of 1.
     */
    private val enhanceTask = MutableSharedFlow<MultiTaskBase?>(1)

    val isFromMultiTask = MutableStateFlow(false)

    fun setClipFilePath(path: String) {
        clipFilePath = path
    }

    fun setEnhanceVideoPath(path: String) {
        enhanceVideoPath = path
    }

    /**
     * The sub-function field joins the type's analytics name and extra with ";", for example
     * "name;extra". An empty or null extra adds nothing.
     */
    fun analyseVideoConfirm(extra: String? = null) {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videocrop_confirm") {
            putString("task_id", taskId)
            putString("page_name", "首页")
            putString("module_id", "")
            putString("from", if (media is MediaItem.Video) "视频编辑" else "图片编辑")
            putString(
                "cut_sub_function_bar",
                enhanceType.analyticsSource.analyticsName + if (!extra.isNullOrEmpty()) ";$extra" else ""
            )
        }
    }

    fun analyseHintImpression() {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("hint_impression") {
            putString("page_name", enhanceType.analyticsSource.analyticsName)
            putString("task_id", taskId)
        }
    }

    fun analyseHintClick() {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("hint_click") {
            putString("page_name", enhanceType.analyticsSource.analyticsName)
            putString("task_id", taskId)
        }
    }

    fun analyticsAddToTask() {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("button_click") {
            putString("page_name", "画质修复")
            putString("button_type", "加载页添加任务")
            putString("task_id", taskId)
        }
    }

    fun cancelSave() {
        if (isSaving()) {
            garsaRioHelper.stopSaving()
        }
    }

    /**
     * Stops the helper only when the running save is a trim.
     */
    fun cancelVideoTrim() {
        if (isSaving() && isVideoTrimming.value) {
            garsaRioHelper.stopSaving()
        }
    }

    /**
     * Runs only after the write-storage permission is granted. It shows the save loading and sets
     * inSaveProcessing, which onExported clears.
     */
    fun export(
        fragment: Fragment,
        videoCreateAnalytics: String? = null,
    ) {
        runWithWriteExternalStoragePermission(fragment) {
            _showSaveLoading.value = true
            inSaveProcessing = true
            viewModelScope.launch {
                ExportTask(this@VideoEnhanceStateHolder, videoCreateAnalytics).run()
            }
        }
    }

    fun destroy() {
        garsaRioHelper.destroyGarsaRio()
    }

    fun pause() {
        garsaRioHelper.pause()
    }

    /**
     * Only an in-progress trim save is stopped, and it is remembered for resumeSaving.
     */
    fun pauseSaving() {
        if (inTrimProcessing) {
            cancelSave()
            continueSave = true
        }
    }

    fun play() {
        garsaRioHelper.play()
    }

    /**
     * Restarts trimming only when a trim was stopped and its flags have already cleared. The flag
     * is dropped either way, so each stop resumes at most once.
     */
    fun resumeSaving() {
        if (continueSave && !inTrimProcessing) {
            startTrimming()
        }
        continueSave = false
    }

    /**
     * Pauses, seeks the player and mirrors the new position in the exposed flow.
     */
    fun seekTo(msec: Long) {
        pause()
        garsaRioHelper.seekTo(msec)
        _videoCurrPos.value = msec
    }

    fun setShowUnSaveDialog(isShow: Boolean = false) {
        _showUnSaveDialog.value = isShow
    }

    /** How a drag on the preview is read; the screen resets it to None. */
    var focusDragBoxMode: FocusDragBoxMode = FocusDragBoxMode.None

    /** Runs the AI repair the panel's levels describe (AiRepairStateHolder.buildEnhanceParams). */
    fun applyAiRepair(fragment: Fragment, enhanceParams: EnhanceParams?) = enhance(enhanceParams)

    /** Leaves the trim sheet (after a confirmed trim, or dismissed); the tab mode stays as it is. */
    fun restorePreEditMode() {
        _isVideoTrimShowing.value = false
    }

    /** Runs the screen's retries on the main thread, where the player lives. */
    internal val playerHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Each tab switch also resets the compare selection to Left.
     */
    fun switchBottomTabMode(bottomTabMode: BottomTabMode) {
        _bottomTabMode.value = bottomTabMode
        selectedState.value = SelectedState.Left
    }

    /**
     * Loading states of an enhancement run, set by enhance, EnhanceCollector, enhanceHandler and
     * cancelEnhanceLoading.
     */
    enum class EnhanceState {
        Idle,
        Progressing,
        Success,
        Failure,
        Canceled
        ;

        /** The names the screen reads: every loading phase is Progressing, a failed run Failure. */
        companion object {
            val NONE = Idle
            val MATERIALS_LOADING = Progressing
            val AI_LOADING = Progressing
            val AI_PROCESSING = Progressing
            val GENERATE_FAILED = Failure
        }
    }

    /**
     * Bottom panels of the screen. isAiRepairEdit and isEnhanceCompareMode are derived from the
     * active one.
     */
    enum class BottomTabMode {
        Trim,
        AiRepair,
        Enhance
    }


    /**
     * Coroutine exception handler that forwards to a lambda. It uses the standard handler key, so
     * adding it to a context replaces any other handler.
     */
    private class ExceptionHandlerElement(
        val handler: (CoroutineContext,Throwable) -> Unit
    ):AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            handler.invoke(context,exception)
        }
    }


    /**
     * Maps a task result onto screen state: progress is copied, and success marks the media as
     * enhanced. Failure and other results change nothing.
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

    /**
     * Supplies a fixed error text on each call.
     */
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
        /**
         * Pending raises Progressing and, when remaining time is used, shows the free-trial text
         * for 2,000 ms. Success sets the result path later on Main and raises Success. Failure
         * raises Failure and prints the exception. Every value is then forwarded to the wrapped
         * collector as Unit.
         */
        override suspend fun emit(value: TaskResult) {
            if(value is TaskResult.Pending){
                if(useFreeTrail){
                    stateHolder.viewModelScope.launch {
                        stateHolder._useFreeTrailLoadingText.value = true
                        delay(2000L)
                        stateHolder._useFreeTrailLoadingText.value = false
                    }
                }
                loadingProgressState.value = EnhanceState.Progressing
            }
            if(value is TaskResult.Success){
                Log.d("devlog","MultiTaskProgress Success:${value.resultBody}")
                stateHolder.viewModelScope.launch(Dispatchers.Main) {
                    stateHolder.enhanceVideoPath = downloadPath
                }

                loadingProgressState.value = EnhanceState.Success
            }

            if(value is TaskResult.Failure){
                loadingProgressState.value = EnhanceState.Failure
                value.exception.printStackTrace()
            }

            collector.emit(Unit)
        }
    }

    /**
     * With slomoRate 1, it returns the repository's video path, or the media path when that is
     * null. Otherwise it returns the trimmed clip, but only if that file exists, falling back to
     * the media path.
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
    

    /**
     * Returns null until a result path exists. For a video, width and height come from the result
     * file when positive and otherwise from the config, and the file is registered as a video. For
     * a photo, the size comes from the bitmap and it is registered as a PNG. Duration always comes
     * from the helper.
     */
    internal suspend fun buildSaveData(): SaveData? {
        val enhanceVideoPath = this.enhanceVideoPath ?: return null
        val mediaType: MediaType
        val uri: Uri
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
            val mimeType = MediaSaver.MimeType.PNG
            val uriPair = MediaScanUtil.flushPhoto(enhanceVideoPath, mimeType)
            uri = Uri.parse(uriPair.first)
        }
        return SaveData(mediaType, uri, width, height, garsaRioHelper.getDuration())
    }
}
