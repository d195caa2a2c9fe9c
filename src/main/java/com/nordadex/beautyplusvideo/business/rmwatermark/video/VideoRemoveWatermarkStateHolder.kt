/*
 * Removes a watermark from a picked video or image through a cloud repository, then shows source
 * and result side by side in a player. initGarsaRio reads the picked media from
 * repository.albumFlow and sizes the player config from its real dimensions. Media over
 * DURATION_LIMIT gets a non-looping timeline and the trim UI. Shorter media gets a looping
 * timeline and starts removeWatermark. Trimming runs startTrimming then saveTrimVideo, which
 * records clipFilePath so a later initGarsaRio takes the duration from the trimmed file.
 * removeWatermarkVideo and export read the processed file from newMediaPath. The UI watches the
 * StateFlows, and all player work goes through garsaRioHelper.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import analytics.AnalyticsSource
import android.net.Uri
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nordadex.konnect.logger.Logger
import com.renvozo.library.mtmediakit.model.MusicValue
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import com.renvozo.library.mtmediakit.utils.MVEditorTool
import com.renvozo.library.mtmediakit.widget.RepairCompareEdit
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.business.rmwatermark.RemoveWatermarkStateHolder
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.rmwatermark.RemoveWatermarkRepository
import com.nordadex.beautyplusvideo.garsario.MatrixBox
import com.nordadex.beautyplusvideo.garsario.GarsaRioConfig
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper
import app.garsario.listeners.GarsaRioListener
import com.nordadex.beautyplusvideo.garsario.MediaPropertyInfo
import com.nordadex.beautyplusvideo.garsario.RotateType
import com.nordadex.beautyplusvideo.utils.MatrixUtils
import com.nordadex.beautyplusvideo.utils.MediaSaver
import com.nordadex.beautyplusvideo.utils.MediaScanUtil
import com.nordadex.beautyplusvideo.utils.NetworkUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import java.io.File
import java.util.Timer
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * KoinComponent lets the repository be fetched with get. editingRepository receives saveData once
 * an export has a usable URI.
 */
class VideoRemoveWatermarkStateHolder(private val editingRepository: EditingRepository) :
    RemoveWatermarkStateHolder(), KoinComponent {

    companion object {

        const val TAG = "RemoveWatermark"

        /**
         * 60 * 1000 = 60,000 ms. It is both the default trimEnd and the threshold above which
         * initGarsaRio opens the trim view.
         */
        const val DURATION_LIMIT = 60 * 1000L
        /**
         * Progress checkpoints that rise from 1 to 100, one per named stage, in the order start,
         * upload, process, download, finish.
         */
        private const val START_PROGRESS = 1
        private const val UPLOAD_PROGRESS = 34
        private const val PROCESS_PROGRESS = 66
        private const val DOWNLOAD_PROGRESS = 99
        private const val FINISH_PROGRESS = 100
    }

    /**
     * Values of loadingProgressState. Failure comes from exceptionHandler or a missing network,
     * and Canceled comes from cancelRmWatermarkLoading.
     */
    enum class State {
        Idle, Progressing, Success, Failure, Canceled,
    }

    /**
     * Each public name refers to the same MutableStateFlow as its underscored twin, so a write
     * through one is seen through the other. The defaults select 0 to 60,000 ms.
     */
    inner class TrimParams {
        val _trimStart = MutableStateFlow(0L)
        val trimStart = _trimStart // 裁剪起始点
        val _trimEnd = MutableStateFlow(DURATION_LIMIT) // 最多1分钟
        val trimEnd = _trimEnd // 裁剪结束点
    }

    /**
     * The lazy getter hands viewModelScope to Koin as a parameter. The selectMedia initializer
     * reads this property, so it is resolved while the holder is being constructed.
     */
    internal val repository: RemoveWatermarkRepository by lazy {
        get<RemoveWatermarkRepository> { parametersOf(viewModelScope) }
    }

    val loadingProgressState = MutableStateFlow(State.Idle)

    val trimParams = TrimParams()
    /**
     * Records which trim handle is moving. startMoveTrimRange sets it, and moveTrimRange reads it
     * to choose the seek target.
     */
    private var isDragLeftBar = true
    /**
     * Kept so that cancelRmWatermarkLoading can cancel the running removal.
     */
    private var rmWatermarkJob: Job? = null
    /**
     * removeWatermarkVideo cancels and replaces this job, so only one selectedState collector
     * drives the compare mode at a time.
     */
    private var compareModeJob: Job? = null

    internal val _isVideoTrimShowing = MutableStateFlow(false)
    val isVideoTrimShowing: StateFlow<Boolean> = _isVideoTrimShowing

    internal val _isVideoTrimming = MutableStateFlow(false)
    val isVideoTrimming: StateFlow<Boolean> = _isVideoTrimming

    internal val _saveProgress = MutableStateFlow(0f)
    val saveProgress: StateFlow<Float> = _saveProgress

    internal val _doCloudProgress = MutableStateFlow(0)
    val doCloudProgress: StateFlow<Int> = _doCloudProgress

    internal val timer by lazy { Timer() }

    /**
     * Set to true by forceEnd. Nothing here sets it back to false.
     */
    val isForceEnd = MutableLiveData(false)

    /**
     * Clip built from the source media in setupGarsaRioData. Trimming and the compare view act on
     * it, and getCurrentMediaPath prefers its path.
     */
    private var currentClip: MTSpeedMediaClip? = null

    private var saveData: SaveData? = null
    /**
     * A non-empty value makes initGarsaRio take the duration from this trimmed file rather than
     * from the original.
     */
    internal var clipFilePath: String? = null

    /**
     * Path of the processed file. While it is empty, createClip returns null, removeWatermarkVideo
     * stops early, and initGarsaRio starts a removal.
     */
    internal var newMediaPath: String = ""
    private var mediaPropertyInfo: MediaPropertyInfo? = null

    internal val _videoCurrPos = MutableStateFlow(0L)
    val videoCurrPos: StateFlow<Long> = _videoCurrPos
    private val _videoDuration = MutableStateFlow(0L)
    val videoDuration: StateFlow<Long> = _videoDuration

    internal val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying

    internal val _showTips = MutableStateFlow<Int?>(null)
    val showTips: StateFlow<Int?> = _showTips
    private val _showUnSaveDialog = MutableStateFlow(false)
    val showUnSaveDialog: StateFlow<Boolean> = _showUnSaveDialog

    private val _selectedState = MutableStateFlow(SelectedState.Left)
    val selectedState: StateFlow<SelectedState> = _selectedState

    /**
     * This 1920x1080 placeholder is replaced in initGarsaRio by the media's real size.
     * createClip's center crop targets whichever size is current.
     */
    private var garsaRioConfig: GarsaRioConfig =
        GarsaRioConfig(outputWidth = 1920, outputHeight = 1080)

    internal val garsaRioHelper by lazy { GarsaRioHelper() }
    val exportedEvent = MutableLiveData(false)

    internal var originMedia: MediaItem? = null
    /**
     * Raised by startTrimming so that isTrimming reports true even before the helper starts
     * saving.
     */
    internal var inTrimProcessing = false
    /**
     * Attached only to the removeWatermark job. Any uncaught exception there sets Failure.
     * Cancellation exceptions never reach a CoroutineExceptionHandler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Logger.debug("VideoEnhance") {
            "remove watermark failed"
        }
        throwable.printStackTrace()
        loadingProgressState.value = State.Failure
    }
    /**
     * Set when pauseSaving interrupts a save. resumeSaving uses it to restart the trim once, then
     * clears it.
     */
    private var continueSave: Boolean = false

    /**
     * Starts as true, so the cover is shown until something else clears it.
     */
    internal val _showMediaImageCover = MutableStateFlow(true)
    val showMediaImageCover: StateFlow<Boolean> = _showMediaImageCover

    override fun onCleared() {
        super.onCleared()
        timer.cancel()
    }

    /**
     * 销毁MediaKit
     * */
    fun destroy() {
        garsaRioHelper.destroyGarsaRio()
    }

    /**
     * 取消保存
     * */
    fun cancelSave() {
        // Stops saving only when a helper save or a flagged trim is under way. Otherwise it does
        // nothing.
        if (isTrimming()) {
            garsaRioHelper.stopSaving()
        }
    }

    /**
     * 取消除水印加载
     * */
    fun cancelRmWatermarkLoading() {
        // Cancellation skips exceptionHandler, so the Canceled state must be set explicitly on the
        // next line.
        rmWatermarkJob?.cancel(CancellationException("cancel enhance by loading"))
        loadingProgressState.value = State.Canceled
    }

    /**
     * 是否正在剪辑中
     * */
    fun isTrimming(): Boolean {
        return garsaRioHelper.isSaving() || inTrimProcessing
    }

    /**
     * 是否正在播放中
     * */
    fun isPlaying2(): Boolean {
        return garsaRioHelper.isPlaying()
    }

    /**
     * 强制结束
     * */
    internal fun forceEnd() {
        // LiveData.value may only be set on the main thread, so the write is posted to Main and
        // forceEnd can be called from any thread.
        viewModelScope.launch(Dispatchers.Main) {
            isForceEnd.value = true
        }
    }

    /**
     * 导出结束
     * */
    private fun onExported() {
        viewModelScope.launch {
            // exportedEvent fires only when the saved URI has a path. The analytics event below is
            // logged either way.
            if (saveData != null && saveData?.saveUri?.path != null) {
                editingRepository.saveManager = saveData
                exportedEvent.value = true
            }
            androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("ig_video_create", ExportEventLogger(this@VideoRemoveWatermarkStateHolder))
        }
    }

    /**
     * 视频剪辑完成，重置媒体资源信息
     * */
    internal fun rebuildMediaPropertyInfo(path: String?) {
        // Only the duration is taken from the new file, and the other fields stay from the
        // original. If extraction returns null the old info is kept. Example: a 90,000 ms source
        // trimmed to 40,000 ms now reports 40,000, so initGarsaRio takes the normal branch.
        val videoClipInfo = MVEditorTool.extractVideoClipInfo(path)
        if (videoClipInfo != null) {
            val originMediaProperty = mediaPropertyInfo!!
            mediaPropertyInfo = MediaPropertyInfo(
                originMediaProperty.width,
                originMediaProperty.height,
                originMediaProperty.realWidth,
                originMediaProperty.realHeight,
                originMediaProperty.orientation,
                videoClipInfo.fileDuration,
                originMediaProperty.frameRate
            )
        }
    }

    /**
     * 保存video
     * */
    private fun saveTrimVideo() {
        // The parent directory is created first so that saveVideo can write into the cache path.
        val path = PathUtils.getVideoCachePath()
        val file = File(path)
        val parentFile = file.parentFile
        if (parentFile != null) {
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
        }
        // 先暂停视频
        pause()
        // The save runs on the IO dispatcher, off the main thread. pause() above has already
        // stopped playback.
        viewModelScope.launch(Dispatchers.IO) {
            garsaRioHelper.saveVideo(file.path)
            // clipFilePath is assigned only after saveVideo returns on the IO dispatcher.
            // initGarsaRio later uses it to take the duration from the trimmed file.
            clipFilePath = file.path
        }
    }

    /**
     * 创建Clip对象
     * */
    private fun createClip(
        mediaType: MediaType,
        mediaPath: String?
    ): MTSpeedMediaClip? {
        // Returns null when the path is null or empty, or before mediaPropertyInfo is read. Both
        // the source clip and the result clip take the source's real width and height.
        if (!mediaPath.isNullOrEmpty() && mediaPropertyInfo != null) {
            val mediaWidth = mediaPropertyInfo!!.realWidth
            val mediaHeight = mediaPropertyInfo!!.realHeight
            // Photos keep this 3000 ms length, while videos take the duration from
            // mediaPropertyInfo.
            var duration = 3000L
            val clip: MTSpeedMediaClip
            if (mediaType == MediaType.VIDEO) {
                val videoClip = MTVideoClip()
                clip = videoClip
                videoClip.oriMusic = MusicValue(1.0f)
                clip.path = mediaPath
                duration = mediaPropertyInfo!!.duration
            } else {
                clip = MTPhotoClip()
                clip.path = mediaPath
            }
            // calculate center crop pos
            val matrixBox = MatrixBox()
            // Fills matrixBox with a center-crop transform from the media size to the output size.
            // The clip's scaleX and scaleY are then read back from it.
            MatrixUtils.generateCenterCropMatrix(
                garsaRioConfig.outputWidth,
                garsaRioConfig.outputHeight,
                mediaWidth,
                mediaHeight,
                matrixBox.matrix
            )

            //update matrix
            matrixBox.updateMatrixFloat()

            clip.scaleX = matrixBox.scaleX
            clip.scaleY = matrixBox.scaleY
            clip.width = mediaWidth
            clip.height = mediaHeight
            // Rotation and flips are reset, and the clip spans the whole file from 0 to duration
            // at speed 1.
            clip.fileRotation = RotateType.ROTATE_0.rawValue
            clip.isHorizontalFlipped = false
            clip.isVerticalFlipped = false
            clip.mvRotation = RotateType.ROTATE_0.rawValue.toFloat()
            clip.startTime = 0L
            clip.endTime = duration
            clip.speed = 1f
            clip.fileDuration = duration
            return clip
        }
        return null
    }

    /**
     * On the first call currentClip is null, so the original album path is used.
     */
    private fun getCurrentMediaPath(): String? {
        return if (currentClip?.path?.isNotEmpty() == true) {
            currentClip?.path
        } else {
            originMedia?.path
        }
    }

    /**
     * Both ends are stored, but only the dragged handle's end is shown and sought. Example: with
     * the right bar dragged to 45,000 ms, the position becomes 45,000.
     */
    fun moveTrimRange(start: Long, end: Long) {
        trimParams._trimStart.value = start
        trimParams._trimEnd.value = end
        _videoCurrPos.value = if (isDragLeftBar) start else end
        garsaRioHelper.player?.player?.touchSeekTo(if (isDragLeftBar) start else end)
    }

    /**
     * Must come before moveTrimRange, because it records which handle the next moves refer to and
     * opens the touch-seek session.
     */
    fun startMoveTrimRange(isDragLeftBar: Boolean) {
        // 开始拖动，先暂停
        pause()
        garsaRioHelper.player?.player?.touchSeekBegin()
        this.isDragLeftBar = isDragLeftBar
    }

    /**
     * Closes the touch-seek session at the final position of the same handle.
     */
    fun endMoveTrimRange(isDragLeftBar: Boolean) {
        val seekPos = if (isDragLeftBar) trimParams.trimStart.value else trimParams.trimEnd.value
        garsaRioHelper.player?.player?.touchSeekEnd(seekPos)
    }

    /**
     * Returns early if a trim is already running. The range is applied between startTrim and
     * endTrim, then saveTrimVideo writes it to a file.
     */
    fun startTrimming() {
        if (isTrimming()) return
        _isVideoTrimming.value = true
        inTrimProcessing = true
        garsaRioHelper.startTrim(currentClip)
        garsaRioHelper.trimClip(
            currentClip,
            trimParams.trimStart.value,
            trimParams.trimEnd.value
        )
        garsaRioHelper.endTrim(currentClip)
        saveTrimVideo()
    }

    fun pauseSaving() {
        // Only an in-progress trim is cancelled and remembered for resumeSaving.
        if (inTrimProcessing) {
            // 如果正在保存，要先取消当前的保存
            cancelSave()
            continueSave = true
        }
    }

    fun resumeSaving() {
        // Restarts only when a save was interrupted and no trim is still flagged. The flag is
        // cleared in every case.
        if (continueSave && !inTrimProcessing) {
            startTrimming()
        }
        continueSave = false
    }

    fun cancelVideoTrim() {
        // Unlike cancelSave, this also requires the trim UI's trimming flag.
        if (isTrimming() && isVideoTrimming.value) {
            garsaRioHelper.stopSaving()
        }
    }

    /**
     * Restores the clip to 0 through the full timeline duration. trimParams is left unchanged.
     */
    fun resetTrim() {
        garsaRioHelper.startTrim(currentClip)
        garsaRioHelper.trimClip(currentClip, 0L, _videoDuration.value)
        garsaRioHelper.endTrim(currentClip)
    }

    fun play() {
        garsaRioHelper.play()
    }

    fun pause() {
        garsaRioHelper.pause()
    }

    /**
     * Playback is paused before the seek, and the position flow is updated right away rather than
     * waiting for the player.
     */
    fun seekTo(msec: Long) {
        pause()
        garsaRioHelper.seekTo(msec)
        _videoCurrPos.value = msec
    }

    // save input media clip information to garsario, also create a current clip
    internal suspend fun setupGarsaRioData(
        mediaPath: String? = getCurrentMediaPath(),
        buildTrimTimeLine: Boolean = false
    ): Boolean {
        // Returns false without touching the player when there is no path or no media info.
        // Otherwise the timeline is built on Main.
        if (mediaPath == null || mediaPropertyInfo == null) {
            return false
        }
        // Any originMedia that is not a video, including null, goes to the photo branch.
        if (originMedia is MediaItem.Video) {
            val currentVideoClip = createClip(MediaType.VIDEO, mediaPath)
            withContext(Dispatchers.Main) {
                this@VideoRemoveWatermarkStateHolder.currentClip = currentVideoClip
                val clip = MTMediaClip(currentVideoClip!!)
                garsaRioHelper.buildTimeline(arrayListOf(clip))
                _videoDuration.value = garsaRioHelper.getDuration()
                // While trimming, looping is off and the current position is kept. Otherwise
                // playback loops and restarts from 0.
                if (!buildTrimTimeLine) {
                    garsaRioHelper.mediaEditor?.clipRegistry?.loopPlay = true
                    _videoCurrPos.value = 0L
                } else {
                    garsaRioHelper.mediaEditor?.clipRegistry?.loopPlay = false
                    // 需要剪辑
                    seekTo(_videoCurrPos.value)
                }
                // 设置好时间线之后紧接着先去水印
                removeWatermarkVideo()
            }
        } else {
            // image
            val currentPhotoClip = createClip(MediaType.IMAGE, mediaPath)
            withContext(Dispatchers.Main) {
                this@VideoRemoveWatermarkStateHolder.currentClip = currentPhotoClip
                val clip = MTMediaClip(currentPhotoClip!!)
                garsaRioHelper.buildTimeline(arrayListOf(clip))
                _videoDuration.value = garsaRioHelper.getDuration()
                garsaRioHelper.mediaEditor?.clipRegistry?.loopPlay = true
                _videoCurrPos.value = 0L
                // 设置好时间线之后紧接着先去水印
                removeWatermarkVideo()
            }
        }
        return true
    }

    fun initGarsaRio(
        adapter: EditChangeCallback,
        playerContainer: FrameLayout,
        bgColorStr: String
    ) {
        viewModelScope.launch {
            // Suspends until the album flow emits its first item.
            val originMedia = repository.albumFlow.first()
            this@VideoRemoveWatermarkStateHolder.originMedia = originMedia
            mediaPropertyInfo = MediaPropertyInfo.readMediaPropertyInfo(originMedia)
            // On re-entry after a trim, the duration comes from the trimmed file.
            if (clipFilePath?.isNotEmpty() == true) {
                rebuildMediaPropertyInfo(clipFilePath)
            }
            // The output size equals the media's real size, so the center crop in createClip
            // targets the media's own dimensions.
            garsaRioConfig = GarsaRioConfig(
                outputWidth = mediaPropertyInfo!!.realWidth,
                outputHeight = mediaPropertyInfo!!.realHeight,
                viewBgColor = bgColorStr
            )
            garsaRioHelper.initGarsaRio(
                WatermarkGarsaRioListener(this@VideoRemoveWatermarkStateHolder),
                adapter,
                garsaRioConfig,
                playerContainer
            )
            // 判断当前媒体资源是否大于60s，如果是则显示剪辑界面，否则走正常流程
            if (mediaPropertyInfo!!.duration > DURATION_LIMIT) {
                // The comparison is strict. A 60,000 ms clip takes the normal branch, while a
                // 60,001 ms one gets the trim timeline and the trim view.
                setupGarsaRioData(buildTrimTimeLine = true)
                _isVideoTrimShowing.value = true
            } else {
                setupGarsaRioData(buildTrimTimeLine = false)
                _isVideoTrimShowing.value = false
                // A removal starts only while no result exists, so re-entering with a result keeps
                // it.
                if (newMediaPath.isEmpty()) {
                    // 首次进入的时候走去水印
                    removeWatermark(if (originMedia is MediaItem.Image) MediaType.IMAGE else MediaType.VIDEO)
                }
            }
        }
    }

    fun removeWatermark(mediaType: MediaType) {
        // The job runs on Default with exceptionHandler attached, and is stored so that it can be
        // cancelled.
        rmWatermarkJob = viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            val originalPath: Uri = withContext(Dispatchers.IO) {
                RemoveWatermarkUriResolver(this@VideoRemoveWatermarkStateHolder).resolve()
            }

            // These mutable holders are shared with the collector so that progress and the
            // captured flag persist across emissions.
            val curProgress = Ref.IntRef()
            val baseCaptured = Ref.BooleanRef()
            // The network check comes after URI resolution. Without a network the state goes
            // straight to Failure.
            if (!NetworkUtil.isNetworkEnable(App.context)) {
                loadingProgressState.value = State.Failure
                return@launch
            }
            // With no free use left, only the dialog is started. Progress stays at
            // Idle and the main bar stays off: the run ends here, nothing is uploaded.
            if (!FreeCountManager.queryCanUseFreeCount(FUNCTION_RM_WATERMARK_KEY)) {
                RmWatermarkDialogActivity.start(
                    App.context,
                )
                return@launch
            }
            // The repository receives this coroutine's scope, so its work is cancelled together
            // with rmWatermarkJob.
            repository.removeWatermark(this, mediaType, originalPath)
                // Progress first (1 to 100 on doCloudProgress), then the state: the result file, the
                // tip and the loading state.
                .collect(
                    RemoveWatermarkProgressCollector(
                        RemoveWatermarkStateCollector(this@VideoRemoveWatermarkStateHolder),
                        this@VideoRemoveWatermarkStateHolder,
                        RemoveWatermarkProcessTask(this@VideoRemoveWatermarkStateHolder),
                        baseCaptured,
                        curProgress,
                    )
                )
        }
    }


    fun removeWatermarkVideo() {
        // The result clip is built from newMediaPath. Both clips share the source dimensions, so
        // they line up in the compare view.
        val currentMediaPath = newMediaPath
        val rstClip = createClip(
            if (originMedia is MediaItem.Image) MediaType.IMAGE else MediaType.VIDEO,
            currentMediaPath
        )
        // This fails quietly, with only a debug log, when no source clip exists yet or no result
        // path is set.
        if (currentClip == null || rstClip == null) {
            Logger.debug(TAG) { "removeWatermarkVideo failed:$currentClip  $newMediaPath" }
            return
        }
        // The first argument is the source clip and the second is the processed result.
        garsaRioHelper.setupRepairCompare(currentClip!!, rstClip)

        // The old collector is cancelled first, so the compare mode is never driven by two
        // collectors at once.
        compareModeJob?.cancel()
        compareModeJob = viewModelScope.launch(Dispatchers.Main) {
            // A StateFlow never completes, so this collector runs until the next call replaces
            // it or viewModelScope is cancelled.
            selectedState.collect {
                when (it) {
                    // Left shows the source (the selector's original side), Right the processed
                    // result (its after side), None both with the compare view.
                    SelectedState.Left -> setCompareMode(RepairCompareEdit.CompareMode.ONLY_ORI_VIDEO)
                    SelectedState.Right -> setCompareMode(RepairCompareEdit.CompareMode.ONLY_REPAIR_VIDEO)
                    SelectedState.None -> setCompareMode(RepairCompareEdit.CompareMode.BOTH_VIDEO_AND_VIEW)
                }
            }
        }
    }

    private fun setCompareMode(compareMode: RepairCompareEdit.CompareMode) {
        garsaRioHelper.setCompareMode(compareMode)
    }

    /**
     * Uses the same media-type rule as initGarsaRio.
     */
    fun retryRemoveWatermark() {
        removeWatermark(if (originMedia is MediaItem.Image) MediaType.IMAGE else MediaType.VIDEO)
    }

    fun export() {
        viewModelScope.launch {
            pause()
            if (originMedia is MediaItem.Image) {
                // The suffix comes from the result's extension and falls back to png. Example:
                // "a.png" gives PNG, "b.jpg" gives JPEG, and a name with no dot gives PNG.
                val suffix = newMediaPath.substringAfterLast(".", "").ifEmpty { "png" }
                val mimeType = if (suffix == MediaSaver.MimeType.PNG.suffix) {
                    MediaSaver.MimeType.PNG
                } else {
                    MediaSaver.MimeType.JPEG
                }
                // The first element of the returned pair is parsed as the saved media URI.
                val media = MediaScanUtil.flushPhoto(
                    newMediaPath,
                    mimeType
                )
                saveData = SaveData(
                    type = com.nordadex.beautyplusvideo.garsario.MediaType.IMAGE,
                    saveUri = Uri.parse(media.first),
                    width = garsaRioConfig.outputWidth,
                    height = garsaRioConfig.outputHeight,
                )
                onExported()
            } else {
                // The duration comes from the player's timeline, and the size from garsaRioConfig,
                // which matches the media's real size.
                val media =
                    MediaScanUtil.flushVideo(
                        newMediaPath,
                        garsaRioHelper.getDuration(),
                        intArrayOf(
                            garsaRioConfig.outputWidth,
                            garsaRioConfig.outputHeight
                        )
                    )
                saveData = SaveData(
                    type = com.nordadex.beautyplusvideo.garsario.MediaType.VIDEO,
                    saveUri = Uri.parse(media.first),
                    width = garsaRioConfig.outputWidth,
                    height = garsaRioConfig.outputHeight,
                    duration = garsaRioHelper.getDuration(),
                )
                onExported()
            }
        }
    }

    /**
     * Logs a click on the hint.
     */
    fun analyseHintClick() {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("hint_click", AnalyseHintClickLogger)
    }

    /**
     * Logs that the hint was shown.
     */
    fun analyseHintImpression() {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("hint_impression", AnalyseHintImpressionLogger)
    }

    /**
     * Logs the crop confirmation, with the "from" value chosen by whether the source is a video.
     */
    fun analyseVideoConfirm() {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videocrop_confirm") {
            putString("task_id", AnalyticsSource.taskId)
            putString("page_name", "\u9996\u9875")
            putString("module_id", "")
            putString(
                "from",
                if (originMedia is MediaItem.Video) "\u89c6\u9891\u7f16\u8f91" else "\u56fe\u7247\u7f16\u8f91"
            )
            putString("cut_sub_function_bar", "AI\u53bb\u6c34\u5370")
        }
    }

    /**
     * With no argument this hides the dialog.
     */
    fun setShowUnSaveDialog(isShow: Boolean = false) {
        _showUnSaveDialog.value = isShow
    }

    /**
     * Each change is picked up by the collector started in removeWatermarkVideo and switches the
     * compare mode.
     */
    fun setSelectedState(value: SelectedState) {
        _selectedState.value = value
    }

    /**
     * Starts as null. With WhileSubscribed, the album flow is collected only while someone
     * observes this property.
     */
    var selectMedia: StateFlow<MediaItem?> = repository.albumFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        null
    )
}
