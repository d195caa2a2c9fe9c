/*
 * Holds the state of a face-retouch editing screen for one image or video and drives the GarsaRio
 * player that previews and exports it. initGarsaRio must run first: it reads the selected media,
 * builds the player config and listener, then builds a one-clip timeline through
 * setupGarsaRioData. Slider input flows through changeEffect and applyEffect into the shared
 * effectData map and the player, and finished drags are pushed onto an undo/redo stack that undo,
 * redo and applyFacialEffectActionData replay. export saves either a captured frame as an image or
 * an encoded video, and the player's save callbacks finish the video path through onExported.
 */
package com.nordadex.beautyplusvideo.business.facetune

import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback
import analytics.AnalyticsSource
import android.graphics.Bitmap
import android.net.Uri
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.library.mtmediakit.model.MusicValue
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import com.renvozo.media.mtmvcore.MTPerformanceData
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.beautyplusvideo.basic.TrackingStatus
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.garsario.MatrixBox
import com.nordadex.beautyplusvideo.garsario.GarsaRioConfig
import com.nordadex.beautyplusvideo.garsario.GarsaRioEffect
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper
import com.nordadex.beautyplusvideo.garsario.MediaPropertyInfo
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.garsario.RotateType
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.ColorUtils
import com.nordadex.beautyplusvideo.utils.MatrixUtils
import com.nordadex.beautyplusvideo.utils.MediaSaver
import com.nordadex.beautyplusvideo.utils.MediaScanUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.utils.StackAction
import com.nordadex.beautyplusvideo.utils.makeDirs
import com.nordadex.beautyplusvideo.utils.resString
import com.nordadex.beautyplusvideo.utils.toastTopShort
import app.ar.effect.BeautyFaceEffect
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener
import java.io.File
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 主持美颜页面的媒体编辑状态和交互逻辑。
 *
 * 它协调 GarsaRio 播放、应用可撤销/重做的脸部特效更改、管理图片/视频的保存和导出状态，
 * 并为 UI 层提供状态流和事件源（[exportedEvent]）。
 *
 * @param editingRepository 保存导出结果的存储库
 * @param albumRepository 提供所选媒体的存储库
 * @property media 当前正在编辑的媒体（图片或视频；为 null 表示尚未加载）。
 * @property mediaPropertyInfo 包含宽度/高度/时长等元数据。
 * @property exportedEvent 导出完成时发出的 LiveData（初始 = false）。
 * @property garsaRioHelper 用于播放和保存视频的 GarsaRio 助手。
 */
class FaceTuneStateHolder(
    private val editingRepository: EditingRepository,
    private val albumRepository: AlbumRepository
) : BasicStateHolder() {

    /**
     * Set by initGarsaRio from the album repository; export, saveImage and setupGarsaRioData
     * return early while it is null, and its subtype chooses video or image handling throughout.
     */
    private var media: MediaItem? = null
    /**
     * Read from the media in initGarsaRio; its realWidth and realHeight size both the player
     * config and the timeline clip.
     */
    private var mediaPropertyInfo: MediaPropertyInfo? = null

    /**
     * Each facial area below keeps its own remembered part, so switching areas restores the part
     * last chosen there; getSelectedEffectPart picks the flow that matches this area.
     */
    private val _selectedArea = MutableStateFlow(FacialArea.FACE)
    val selectedArea: StateFlow<FacialArea> = _selectedArea
    private val _selectedFaceEffectPart = MutableStateFlow(FacialEffectPart.FACE_SLIM)
    val selectedFaceEffectPart: StateFlow<FacialEffectPart> =
        _selectedFaceEffectPart
    private val _selectedEyesEffectPart = MutableStateFlow(FacialEffectPart.EYES_SIZE)
    val selectedEyesEffectPart: StateFlow<FacialEffectPart> =
        _selectedEyesEffectPart
    private val _selectedNoseEffectPart = MutableStateFlow(FacialEffectPart.NOSE_SIZE)
    val selectedNoseEffectPart: StateFlow<FacialEffectPart> =
        _selectedNoseEffectPart
    private val _selectedEyeBrowsEffectPart =
        MutableStateFlow(FacialEffectPart.BROWS_HEIGHT)
    val selectedEyeBrowsEffectPart: StateFlow<FacialEffectPart> =
        _selectedEyeBrowsEffectPart
    private val _selectedLipsEffectPart = MutableStateFlow(FacialEffectPart.LIPS_SIZE)
    val selectedLipsEffectPart: StateFlow<FacialEffectPart> =
        _selectedLipsEffectPart
    /**
     * Slider value shown for the currently selected part, refreshed from effectData on every area
     * or part change.
     */
    private val _effectProgress = MutableStateFlow(0)
    val effectProgress: StateFlow<Int> = _effectProgress
    private val _showUnSaveDialog = MutableStateFlow(false)
    val showUnSaveDialog: StateFlow<Boolean> =
        _showUnSaveDialog

    /**
     * Playback position in milliseconds, written by the timeline callback and directly by seekTo.
     */
    private val _videoCurrPos = MutableStateFlow(0L)
    val videoCurrPos: StateFlow<Long> = _videoCurrPos
    private val _videoDuration = MutableStateFlow(0L)
    val videoDuration: StateFlow<Long> = _videoDuration

    /**
     * Built in initGarsaRio; its output size feeds the centre-crop matrix and the video SaveData,
     * and both fall back to 0 while it is null.
     */
    private var garsaRioConfig: GarsaRioConfig? = null
    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying
    /**
     * String resource id of a hint to show, or null for none; only the face-count callback sets
     * it.
     */
    private val _showTips = MutableStateFlow<Int?>(null)
    val showTips: StateFlow<Int?> = _showTips
    private val _showSaveLoading = MutableStateFlow(false)
    val showSaveLoading: StateFlow<Boolean> = _showSaveLoading
    /**
     * Export progress as a fraction from the save callback, e.g. 30 saved of 120 total gives 0.25.
     */
    private val _saveProgress = MutableStateFlow(0f)
    val saveProgress: StateFlow<Float> = _saveProgress
    /**
     * Exposed straight from the repository; initGarsaRio takes its first value as the media to
     * edit.
     */
    val selectMedia: StateFlow<MediaItem?> = albumRepository.selectedMedia
    /**
     * Cover image stays visible until the player reports that rendering has started.
     */
    private val _showMediaImageCover = MutableStateFlow(true)
    val showMediaImageCover: StateFlow<Boolean> =
        _showMediaImageCover
    /**
     * All facial areas in enum order; compare uses it to zero every part while showing the
     * original.
     */
    val facialAreas: List<FacialArea> by lazy { FacialArea.values().toList() }
    val initialAreaPageIndex by lazy { FacialArea.FACE.index() }
    /**
     * Both undo and redo flags are copied from the stack after each push and after every undo or
     * redo replay.
     */
    private val _canUndo = MutableStateFlow(false)
    val canUndo: StateFlow<Boolean> = _canUndo
    private val _canRedo = MutableStateFlow(false)
    val canRedo: StateFlow<Boolean> = _canRedo

    // 面部特效的撤销/重做栈
    private val facialEffectAction by lazy { StackAction<FacialEffectActionData>() }

    /**
     * UI observes this; it is set to true only after a saved file has been scanned into the media
     * library and stored as the repository's saveManager.
     */
    val exportedEvent = MutableLiveData<Boolean>(false)
    /**
     * Written by saveVideo before encoding starts and read back by onExported when the player
     * reports the end of the save.
     */
    private var saveData: SaveData? = null

    /**
     * Covers the gap before and after the helper's own saving flag, such as image capture or
     * permission prompts, so isSaving stays true for the whole save.
     */
    private var inSaveProcessing = false
    /**
     * Set by applyEffect whenever a part value changes and cleared by onExported.
     */
    var modified = false
    /**
     * Seeded with 0 for every part so lookups by part return a value; this map is the current
     * value of each part that compare, trackMediaCreate and the undo snapshots read.
     */
    private val effectData by lazy {
        val map = EnumMap<FacialEffectPart, Int>(FacialEffectPart::class.java)
        for (part in FacialEffectPart.values()) {
            map[part] = 0
        }
        map
    }
    /**
     * Created on first use, with debug logging switched on when the app config is in debug mode.
     */
    private val garsaRioHelper by lazy {
        GarsaRioHelper().also { it.setDebugLog(App.appConfig.isDebug) }
    }

    /**
     * 在 GarsaRio 视频导出完成后处理保存结果。
     *
     * 处理路径：若已有带路径的 `saveData`，将导出文件刷新到媒体库，
     * 更新 `editingRepository.saveManager`，并发送 [exportedEvent]；最后都会上报分析事件。
     */
    internal fun onExported() {
        // Cleared first, even when the coroutine below later finds no usable save path.
        modified = false
        viewModelScope.launch {
            // With no saveData, or with a path-less URI, only the analytics event is sent and no
            // event reaches the UI.
            saveData?.let {
                val uri = it.saveUri.path
                if (uri == null) {
                    trackMediaCreate()
                    return@launch
                }
                // Scans the encoded file into the media library and takes the first element of the
                // result as the URI stored in the repository; the width, height and duration
                // recorded before encoding go with it.
                val flushResult = MediaScanUtil.flushVideo(
                    uri, it.duration, intArrayOf(it.width, it.height)
                )
                editingRepository.saveManager =
                    saveData?.copy(saveUri = Uri.parse(flushResult.first))
                exportedEvent.value = true
                trackMediaCreate()
            } ?: trackMediaCreate()
        }
    }

    /**
     * 将当前编辑画面保存为图片并更新仓库/UI 状态。
     *
     * 副作用：读取当前画面；根据扩展名压缩为 JPEG/PNG 并写入缓存文件，再扫描到媒体库；
     * 更新保存管理器与导出事件；同时上报创建事件。
     */
    private fun saveImage() {
        // Without a media path nothing starts, so the loading flag and inSaveProcessing stay
        // untouched.
        val path = media?.path ?: return
        _showSaveLoading.value = true
        inSaveProcessing = true
        viewModelScope.launch(Dispatchers.IO) {
            // Grabs the current preview frame, with effects applied, off the main thread.
            val bitmap = garsaRioHelper.captureFrame(-1, -1)
            var uri: Uri? = null
            if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                // Takes the file extension or defaults to png, e.g. "a.jpg" gives "jpg" and a name
                // with no dot gives "png"; only "png" keeps PNG, and any other suffix is encoded
                // as JPEG.
                val suffix = path.substringAfterLast(".", "").ifEmpty { "png" }
                val (format, mimeType) = if (suffix == "png") {
                    Bitmap.CompressFormat.PNG to MediaSaver.MimeType.PNG
                } else {
                    Bitmap.CompressFormat.JPEG to MediaSaver.MimeType.JPEG
                }
                val saveFilePath = PathUtils.getImageCachePath(suffix)
                val folder = File(saveFilePath)
                // The file is written at quality 100 only after the directories exist, and is
                // scanned into the media library only when that write succeeds.
                if (folder.makeDirs()) {
                    val saveSuccess =
                        BitmapUtils.saveBitmap(
                            bitmap,
                            saveFilePath,
                            100,
                            format
                        )
                    if (saveSuccess) {
                        val flushResult =
                            MediaScanUtil.flushPhoto(saveFilePath, mimeType)
                        uri = Uri.parse(flushResult.first)
                    }
                }
            }
            // State flows and LiveData are updated back on the main thread; the loading flags are
            // cleared and the create event is logged whether or not the capture or write
            // succeeded.
            withContext(Dispatchers.Main) {
                if (bitmap != null && uri != null) {
                    editingRepository.saveManager = SaveData(
                        MediaType.IMAGE,
                        uri,
                        bitmap.width,
                        bitmap.height
                    )
                    exportedEvent.value = true
                }
                _showSaveLoading.value = false
                inSaveProcessing = false
                trackMediaCreate()
            }
        }
    }

    /**
     * 将视频导出到缓存文件并更新保存管理器。
     *
     * 副作用：创建缓存目录；构造 `SaveData`；启动协程进行编码；显示保存中状态。
     * 成功后通过 `onExported` 刷新到媒体库并发送 [exportedEvent]。
     */
    private fun saveVideo() {
        // Both flags are raised before encoding, so isSaving returns true at once and export
        // cannot start a second save.
        _showSaveLoading.value = true
        inSaveProcessing = true
        val saveFilePath = PathUtils.getVideoCachePath()
        val saveFile = File(saveFilePath)
        // Creates the cache directory so the encoder can write the output file.
        saveFile.parentFile?.let {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        // Captured before encoding and read later by onExported. Width and height fall back to 0
        // when garsaRioConfig is null.
        saveData = SaveData(
            MediaType.VIDEO,
            Uri.parse(saveFile.path),
            garsaRioConfig?.outputWidth ?: 0,
            garsaRioConfig?.outputHeight ?: 0,
            garsaRioHelper.getDuration()
        )
        // Encoding runs on the IO dispatcher and this method returns at once; completion or
        // cancellation comes back through the listener's onStop, onPlayerSaveComplete or
        // onPlayerSaveCancel.
        viewModelScope.launch(Dispatchers.IO) {
            garsaRioHelper.saveVideo(saveFile.path)
        }
    }

    /**
     * 负责配置 [garsaRioHelper] 的时间线并绑定播放器监听器。
     *
     * 依赖 [mediaPropertyInfo] 获取所选媒体的尺寸信息；更新 [_videoDuration] 流并重新应用当前特效以保证预览一致性。
     */
    private suspend fun setupGarsaRioData() {
        // Returns silently until initGarsaRio has stored both media and its property info.
        val m = media ?: return
        val mediaInfo = mediaPropertyInfo ?: return
        val width = mediaInfo.realWidth
        val height = mediaInfo.realHeight
        // Either clip type is held as the speed clip type, so the setup below is shared by video
        // and image.
        val mtmvMediaClip: MTSpeedMediaClip
        val duration: Long
        when (m) {
            is MediaItem.Video -> {
                mtmvMediaClip = MTVideoClip()
                // Keeps the source audio at volume 1.0 for video clips.
                mtmvMediaClip.oriMusic = MusicValue(1.0f)
                mtmvMediaClip.path = m.path
                duration = mediaInfo.duration
            }

            is MediaItem.Image -> {
                mtmvMediaClip = MTPhotoClip()
                mtmvMediaClip.path = m.path
                // A still image gets a fixed 3000 ms clip, so the timeline has a duration to play
                // and export.
                duration = 3000
            }

            else -> return
        }

        // Computes a centre-crop transform from the output size to the media's real size and
        // copies its scale onto the clip.
        val transform = MatrixBox()
        MatrixUtils.generateCenterCropMatrix(
            garsaRioConfig?.outputWidth ?: 0,
            garsaRioConfig?.outputHeight ?: 0,
            width,
            height,
            transform.matrix
        )
        transform.updateMatrixFloat()
        // Clip plays the whole source unrotated and unflipped at normal speed, from 0 to the
        // computed duration.
        mtmvMediaClip.run {
            scaleX = transform.scaleX
            scaleY = transform.scaleY
            this.width = width
            this.height = height
            fileRotation = RotateType.ROTATE_0.rawValue
            isHorizontalFlipped = false
            isVerticalFlipped = false
            mvRotation = RotateType.ROTATE_0.rawValue.toFloat()
            startTime = 0L
            endTime = duration
            speed = 1f
            fileDuration = duration
        }

        // Timeline building and listener attachment run on the main thread; compare(false) then
        // replays every stored part value so a rebuilt timeline, for example after a cancelled
        // save, shows the current edits.
        withContext(Dispatchers.Main) {
            garsaRioHelper.buildTimeline(arrayListOf(MTMediaClip(mtmvMediaClip)))
            garsaRioHelper.attachArEventListener()
            _videoDuration.value = garsaRioHelper.getDuration()
            compare(false)
        }
    }

    /**
     * 处理 UI 层的面部编辑改变（开始/结束追踪）。
     *
     * 副作用：管理撤销/重做栈（首次改变则压栈初始状态），在追踪停止时记录最终参数，
     * 并根据当前选中区域和部位应用特效。
     *
     * @param progressInfo 来自 UI 的进度/追踪事件。
     */
    fun changeEffect(progressInfo: ProgressInfo) {
        // The first user-driven change with an empty undo stack first pushes a baseline of FACE,
        // FACE_SLIM and default effect data, so there is a state to undo back to.
        if (facialEffectAction.isUndoEmpty() && progressInfo.fromUser) {
            facialEffectAction.perform(
                FacialEffectActionData(
                    FacialArea.FACE, FacialEffectPart.FACE_SLIM, FacialEffectData()
                )
            )
        }
        // The effect is applied on every progress event, even mid-drag, so the preview follows the
        // slider.
        val selectedFacialEffectPart = applyEffect(progressInfo.progress)
        // A snapshot is pushed only when a user drag ends, so one drag makes one undo step; it
        // holds the current area, the edited part and the value of every part.
        if (progressInfo.fromUser && progressInfo.trackingStatus == TrackingStatus.STOP_TRACKING) {
            val area = _selectedArea.value
            facialEffectAction.perform(
                FacialEffectActionData(
                    area, selectedFacialEffectPart, FacialEffectData(
                        effectData[FacialEffectPart.FACE_SLIM] ?: 0,
                        effectData[FacialEffectPart.FACE_WIDTH] ?: 0,
                        effectData[FacialEffectPart.FACE_SHORTEN] ?: 0,
                        effectData[FacialEffectPart.FACE_FOREHEAD] ?: 0,
                        effectData[FacialEffectPart.FACE_MIDDLE] ?: 0,
                        effectData[FacialEffectPart.FACE_CHIN] ?: 0,
                        effectData[FacialEffectPart.EYES_SIZE] ?: 0,
                        effectData[FacialEffectPart.EYES_POSITION] ?: 0,
                        effectData[FacialEffectPart.EYES_HEIGHT] ?: 0,
                        effectData[FacialEffectPart.EYES_LENGTH] ?: 0,
                        effectData[FacialEffectPart.EYES_DISTANCE] ?: 0,
                        effectData[FacialEffectPart.EYES_ANGLE] ?: 0,
                        effectData[FacialEffectPart.NOSE_SIZE] ?: 0,
                        effectData[FacialEffectPart.NOSE_WING] ?: 0,
                        effectData[FacialEffectPart.NOSE_BRIDGE] ?: 0,
                        effectData[FacialEffectPart.NOSE_TIP] ?: 0,
                        effectData[FacialEffectPart.NOSE_ENHANCE] ?: 0,
                        effectData[FacialEffectPart.NOSE_ROOT] ?: 0,
                        effectData[FacialEffectPart.BROWS_HEIGHT] ?: 0,
                        effectData[FacialEffectPart.BROWS_SIZE] ?: 0,
                        effectData[FacialEffectPart.BROWS_DISTANCE] ?: 0,
                        effectData[FacialEffectPart.BROWS_ANGLE] ?: 0,
                        effectData[FacialEffectPart.BROWS_BRIDGE] ?: 0,
                        effectData[FacialEffectPart.LIPS_SIZE] ?: 0,
                        effectData[FacialEffectPart.LIPS_POSITION] ?: 0,
                        effectData[FacialEffectPart.LIPS_SMILE] ?: 0,
                        effectData[FacialEffectPart.LIPS_FULL_LIPS] ?: 0,
                        effectData[FacialEffectPart.LIPS_M_SHAPED] ?: 0
                    )
                )
            )
            // The flags are refreshed only after a push; mid-drag events leave them unchanged.
            _canUndo.value = facialEffectAction.canUndo()
            _canRedo.value = facialEffectAction.canRedo()
        }
    }

    /**
     * 读取所选媒体并使用 [EditChangeCallback] 和背景颜色初始化 GarsaRio。
     *
     * @param adapter 传给 GarsaRio 的编辑回调。
     * @param playerContainer 播放器的容器。
     * @param bgColor 预览背景颜色。
     */
    suspend fun initGarsaRio(adapter: EditChangeCallback, playerContainer: FrameLayout, bgColor: Color) {
        // Converts the Compose colour to the hex string the player config takes.
        val bgHexStr = ColorUtils.colorToHex(bgColor)
        // Without a selected media item nothing is initialised. Later calls such as export or
        // setupGarsaRioData then return early because media stays null.
        val m = albumRepository.selectedMedia.first() ?: return
        media = m
        mediaPropertyInfo = MediaPropertyInfo.readMediaPropertyInfo(m)
        // The player config is built from the media's real size, with face tuning enabled.
        garsaRioConfig =
            GarsaRioConfig(
                mediaPropertyInfo!!.realWidth,
                mediaPropertyInfo!!.realHeight,
                viewBgColor = bgHexStr,
                enableGarsaRioEffect = GarsaRioEffect.FACE_TUNE
            )
        garsaRioHelper.initGarsaRio(
            object : GarsaRioListener {
                override fun onStart() = Unit
                override fun onVideoSizeChanged(width: Int, height: Int) = Unit

                override fun onPrepared() {

                }

                override fun onMessage(i: Int, message: String?, arg1: Int, arg2: Int) {

                }

                // Save errors are only logged; the saving flags are not reset here.
                override fun onPlayerSaveError(errorType: Int, errorCode: Int) {
                    com.nordadex.konnect.logger.Logger.error {
                        "onPlayerSaveError type = $errorType, code = $errorCode"
                    }
                }

                override fun onProgress(currentDuration: Long, duration: Long) {

                }

                override fun onCompletion() {

                }

                /**
                 * 保存进度回调
                 *
                 * @param save 已保存的进度
                 * @param total 总量
                 */
                override fun onBufferingUpdate(save: Long, total: Long) {
                    // Turns the engine's saved and total counts into the fraction that
                    // saveProgress exposes.
                    _saveProgress.value = save * 1.0f / total
                }

                /**
                 * 播放状态回调
                 *
                 * @param status 当前播放状态值 [com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus]
                 */
                override fun onStatusChanged(status: MTMediaPlayerStatus) {
                    // The cover is hidden on the first rendered frame, even during a save.
                    if (status == MTMediaPlayerStatus.MTMediaPlayerStatusRenderStart) {
                        _showMediaImageCover.value = false
                    }
                    // Play and pause statuses are ignored while saving, so the play button does
                    // not change during export.
                    if (isSaving()) {
                        return
                    }
                    when (status) {
                        MTMediaPlayerStatus.MTMediaPlayerStatusOnStart -> {
                            _isPlaying.value = true
                        }

                        MTMediaPlayerStatus.MTMediaPlayerStatusOnPause,
                        MTMediaPlayerStatus.MTMediaPlayerStatusOnStop -> {
                            _isPlaying.value = false
                        }

                        else -> {
                        }
                    }
                }

                override fun onError(what: Int, extra: Int) {
                }

                /**
                 * 保存被取消：恢复画布并重新配置预览，同时结束保存状态
                 */
                override fun onPlayerSaveCancel() {
                    // The canvas reset and timeline rebuild run in a coroutine, while the loading
                    // flags below are cleared at once.
                    viewModelScope.launch {
                        garsaRioHelper.resetCanvasSize()
                        setupGarsaRioData()
                    }
                    _showSaveLoading.value = false
                    inSaveProcessing = false
                }

                override fun onPause() {
                }

                /**
                 * 播放进度回调，第一个参数为当前播放位置
                 */
                override fun onTimelineUpdate(start: Long, end: Long, total: Long, trim: Long) {
                    // Only the first argument, the current position, is kept.
                    _videoCurrPos.value = start
                }

                /**
                 * 保存完成：恢复画布，处理导出结果并结束保存状态
                 */
                override fun onStop() {
                    // The canvas size is restored before onExported reads saveData and logs
                    // analytics; the saving flags are cleared last.
                    garsaRioHelper.resetCanvasSize()
                    onExported()
                    _showSaveLoading.value = false
                    inSaveProcessing = false
                }

                /** The engine tells the save's end here; this listener handles it as the stop above. */
                override fun onPlayerSaveComplete() = onStop()

                override fun onSeekComplete() {
                }

                fun onRecordProgress(
                    type: Int,
                    progress: Long,
                    duration: Long
                ) {
                }

                override fun onPerformanceData(mtPerformanceData: MTPerformanceData) {
                }

                /**
                 * 根据人脸检测结果显示无人脸提示，保存中不显示
                 */
                fun onFaceTips(faceCount: Int) {
                    // The hint is cleared while saving so it does not show over the export
                    // overlay.
                    if (isSaving()) {
                        _showTips.value = null
                        return
                    }
                    // A face count of 0 or 2 shows the no-face hint and any other count clears it.
                    if (faceCount == 0 || faceCount == 2) {
                        _showTips.value = R.string.copy_no_face
                    } else {
                        _showTips.value = null
                    }
                }

                fun onBeautyChanged(
                    oldValue: Int,
                    newValue: Int,
                    faceIndex: Int
                ) {
                }

                fun onFrameCaptured(
                    trackIndex: Int,
                    frameBitmap: Bitmap?
                ) {
                }

                fun onRenderStart() {

                }

                override fun setSpeed(trackIndex: Float) {

                }

                fun onScaleChanged(
                    trackIndex: Float,
                    canvasSizeChanged: Boolean
                ) {
                }

                fun onThumbnailCaptured(
                    trackIndex: Int,
                    thumbnail: Bitmap?
                ) {
                }

                fun onEffectUpdated(a: Int, b: Int) {}

                fun onRegionChanged(position: Int, duration: Int) {

                }

                override fun setClips(bodyInfos: List<BodyInfo>) {

                }
            },
            adapter, garsaRioConfig!!, playerContainer
        )
        // Runs last, after the player exists and media, property info and config are all set.
        setupGarsaRioData()
    }

    /**
     * 重做上一次可重做的面部效果改变，并应用保存的参数。
     */
    fun redo() {
        // Replays the redone record, then shows a toast with the part's name and its value in that
        // record.
        if (facialEffectAction.canRedo()) {
            facialEffectAction.redo()?.run {
                applyFacialEffectActionData(this)
                "${part.nameId.resString()} : ${effectData.getPartValue(part)}".toastTopShort()
            }
        }
    }

    /**
     * 从 UI 触发撤销操作。
     *
     * 流程：回退一步并应用撤销出的参数；若之后已无可撤销项，则保持当前选中的区域和部位。
     */
    fun undo() {
        if (facialEffectAction.canUndo()) {
            // Inside run, part and effectData refer to the popped record, not to this class's map.
            facialEffectAction.undo()?.run {
                // If the stack is now empty, the current area and part stay selected and only the
                // undone record's values are applied, so the view does not jump to the baseline's
                // FACE_SLIM entry.
                if (!facialEffectAction.canUndo()) {
                    val part = FacialEffectActionData(
                        _selectedArea.value,
                        getSelectedEffectPart().value,
                        effectData
                    )
                    applyFacialEffectActionData(part)
                    "${part.part.nameId.resString()} : ${part.effectData.getPartValue(part.part)}".toastTopShort()
                } else {
                    applyFacialEffectActionData(this)
                    "${part.nameId.resString()} : ${effectData.getPartValue(part)}".toastTopShort()
                }
            }
        }
    }

    /**
     * 将面部效果参数更新并应用到 GarsaRio，返回当前选中的部位。
     *
     * @param progress 滑块/进度值。
     * @return 当前选中的 [FacialEffectPart]。
     */
    private fun applyEffect(progress: Int): FacialEffectPart {
        // The part comes from the current area's own flow, so the same slider edits a different
        // part after an area or part switch.
        val selectedFacialEffectPart = getSelectedEffectPart().value
        val curProgress = effectData[selectedFacialEffectPart]
        // GarsaRio is called and `modified` is set only when the value actually changes. Repeated
        // identical progress updates only refresh _effectProgress.
        if (curProgress == null || curProgress != progress) {
            modified = true
            effectData[selectedFacialEffectPart] = progress
            garsaRioHelper.applyFacialEffect(selectedFacialEffectPart, progress)
        }
        _effectProgress.value = progress
        return selectedFacialEffectPart
    }

    /**
     * 使用已编辑部位的持久化值刷新进度标志。
     */
    private fun changeEffectProgress() {
        // Reads the stored value of the newly selected part so the slider jumps to it.
        effectData[getSelectedEffectPart().value]?.let {
            _effectProgress.value = it
        }
    }

    /**
     * 生成用于分析日志的效果使用小结。
     *
     * @return 格式如 "分析名:1;分析名:1" 的字符串，只包含非 0 的部位。
     */
    private fun getAnalyticsEffectUseValue(): String {
        val sb = StringBuilder()
        if (effectData.isNotEmpty()) {
            // Each nonzero part adds "name:1;" and zero parts are skipped, e.g. nonzero parts
            // named a and b give "a:1;b:1;".
            effectData.forEach {
                if (it.value != 0) {
                    sb.append("${it.key.analyticsName}:1").append(";")
                }
            }
        }
        // Drops the trailing semicolon, so the example becomes "a:1;b:1"; if every part is 0 the
        // result is "".
        return if (sb.isNotEmpty()) sb.substring(0, sb.length - 1) else sb.toString()
    }

    /**
     * 返回当前所选 [FacialArea] 对应的 StateFlow。
     */
    private fun getSelectedEffectPart(): MutableStateFlow<FacialEffectPart> {
        // Exhaustive over the five areas; callers may write to the returned flow to change the
        // selected part.
        return when (_selectedArea.value) {
            FacialArea.FACE -> _selectedFaceEffectPart
            FacialArea.EYES -> _selectedEyesEffectPart
            FacialArea.NOSE -> _selectedNoseEffectPart
            FacialArea.EYE_BROWS -> _selectedEyeBrowsEffectPart
            FacialArea.LIPS -> _selectedLipsEffectPart
        }
    }

    /**
     * 确认编辑并记录分析事件。
     *
     * 上报任务ID、页面、模块ID、来源和使用的效果。
     * 如果效果字符串超过 100 个字符，则切成两份上报。
     */
    private fun trackMediaConfirm() {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videocrop_confirm") {
            putString("task_id", AnalyticsSource.taskId)
            // Event parameters are fixed text except the task id, the media-type label and the
            // effect summary.
            putString("page_name", "首页")
            putString("module_id", "")
            putString("from", if (media is MediaItem.Video) "视频编辑" else "图片编辑")
            val effect = getAnalyticsEffectUseValue()
            // Cuts at the last semicolon within the first 100 characters so no entry is split;
            // e.g. with the last ';' at index 95, bar1 gets characters 0 to 95 (ending in ';') and
            // bar2 gets the rest.
            if (effect.length > 100) {
                val c1 = effect.substring(0, 100)
                val index = c1.lastIndexOf(";") + 1
                val e1 = effect.substring(0, index)
                val e2 = effect.substring(index)
                putString("sp_prf_cut_sub_function_bar1", e1)
                putString("sp_prf_cut_sub_function_bar2", e2)
            } else {
                putString("cut_sub_function_bar", effect)
            }
        }
    }

    /**
     * 创建媒体并记录完整的分析事件。
     *
     * 上报任务ID、创建时间、时长、媒体类型、分辨率等信息以及使用的效果；
     * 如果效果字符串超过 100 个字符，则切成两份上报。最后重新应用当前特效。
     */
    private fun trackMediaCreate() {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("ig_video_create") {
            putString("task_id", AnalyticsSource.taskId)
            // The current time in milliseconds doubles as the video id.
            val timestamp = System.currentTimeMillis()
            // video_id是当前时间戳
            putLong("video_id", timestamp)
            putString("from", "")
            // Duration is reported only for video; images report 0 for both time fields.
            val duration =
                if (media is MediaItem.Video) garsaRioHelper.getDuration() else 0L
            putLong("save_time", duration)
            putLong("media_time", duration)
            val imageNumber = if (media is MediaItem.Image) 1 else 0
            // Flips 0 and 1: an image gives video_number 0 and picture_number 1, and a video gives
            // 1 and 0.
            putInt("video_number", imageNumber xor 1)
            putInt("picture_number", imageNumber)
            putString("resolution", "1080p")
            putInt("screen_type", 0)
            putInt("category", 2)
            putString("position", "首页")
            val effect = getAnalyticsEffectUseValue()
            // Uses the same 100-character split as trackMediaConfirm, under different keys.
            if (effect.length > 100) {
                val c1 = effect.substring(0, 100)
                val index = c1.lastIndexOf(";") + 1
                val e1 = effect.substring(0, index)
                val e2 = effect.substring(index)
                putString("sp_prf_edit_func_1", e1)
                putString("sp_prf_edit_func_2", e2)
            } else {
                putString("edit_func", effect)
            }
            // After logging, every stored part value is applied to the player again, inside the
            // event block.
            effectData.forEach {
                garsaRioHelper.applyFacialEffect(it.key, it.value)
            }
        }
    }

    /**
     * 将选定的 [FacialArea] 应用到状态并刷新进度显示。
     *
     * @param facialArea 要选择的面部区域。
     */
    fun selectFacialArea(facialArea: FacialArea) {
        // Only the area changes here; the part remembered for that area stays as it was and its
        // value loads into the slider.
        _selectedArea.value = facialArea
        changeEffectProgress()
    }

    /**
     * 选择在特定 [FacialArea] 内编辑的具体 [FacialEffectPart]。
     *
     * @param facialArea 所属的面部区域。
     * @param facialEffectPart 要应用的部位（为 null 时忽略）。
     */
    fun selectFacialEffectPart(facialArea: FacialArea, facialEffectPart: FacialEffectPart?) {
        // A null part leaves everything unchanged.
        if (facialEffectPart == null) return
        // Updates the remembered part of the given area, which may not be the area currently
        // selected.
        when (facialArea) {
            FacialArea.FACE -> _selectedFaceEffectPart.value = facialEffectPart
            FacialArea.EYES -> _selectedEyesEffectPart.value = facialEffectPart
            FacialArea.NOSE -> _selectedNoseEffectPart.value = facialEffectPart
            FacialArea.EYE_BROWS -> _selectedEyeBrowsEffectPart.value = facialEffectPart
            FacialArea.LIPS -> _selectedLipsEffectPart.value = facialEffectPart
        }
        // The slider follows the selected area's part, so it changes only when facialArea is the
        // selected area.
        changeEffectProgress()
    }

    /**
     * 取消正在导出。
     */
    fun cancelSave() {
        // Stops the engine only when a save is in progress; the cancel callback then clears the
        // flags and rebuilds the preview.
        if (isSaving()) {
            garsaRioHelper.stopSaving()
        }
    }

    /**
     * 切换原图与编辑效果以便对比。
     *
     * @param comparing 当为 true 时将所有效果置 0（显示原图），否则重新应用当前效果。
     */
    fun compare(comparing: Boolean) {
        if (comparing) {
            // Writes 0 to the player for every part of every area but leaves effectData untouched,
            // so compare(false) can restore the edits.
            facialAreas.forEach {
                it.getEffectParts().forEach { relevantPart ->
                    garsaRioHelper.applyFacialEffect(relevantPart, 0)
                }
            }
        } else {
            // Replays the stored values of all parts.
            effectData.forEach {
                garsaRioHelper.applyFacialEffect(it.key, it.value)
            }
        }
    }

    /**
     * 清理 GarsaRio 和底层资源。
     */
    fun destroy() {
        garsaRioHelper.destroyGarsaRio()
    }

    /**
     * 启动给定片段的导出工作流（请求权限然后保存）。
     *
     * @param fragment 调用导出的 [Fragment]，用于权限流程管理。
     */
    fun export(fragment: Fragment) {
        // Returns without logging when no media is loaded or a save is already running.
        if (media == null) {
            return
        }
        if (isSaving()) {
            return
        }
        // The confirm event is logged and playback paused before the permission request; the save
        // starts only in the permission callback.
        trackMediaConfirm()
        pause()
        runWithWriteExternalStoragePermission(fragment) {
            // Any media that is not a video goes through the image path.
            if (media is MediaItem.Video) {
                saveVideo()
            } else {
                saveImage()
            }
        }
    }

    /**
     * 判断媒体是否正在播放。
     */
    fun isPlaying(): Boolean {
        return garsaRioHelper.isPlaying()
    }

    /**
     * 是否正在保存。
     */
    fun isSaving() = garsaRioHelper.isSaving() || inSaveProcessing

    /**
     * 暂停播放并刷新播放状态。
     */
    fun pause() {
        garsaRioHelper.pause()
        // Reads the helper's state back after pausing instead of assuming false.
        _isPlaying.value = garsaRioHelper.isPlaying()
    }

    /**
     * 恢复视频播放。
     */
    fun play() {
        garsaRioHelper.play()
    }

    /**
     * 暂停后跳转到指定时间。
     *
     * @param msec 要到达的视频时间。
     */
    fun seekTo(msec: Long) {
        // Pauses before seeking and sets the position at once without waiting for the timeline
        // callback.
        pause()
        garsaRioHelper.seekTo(msec)
        _videoCurrPos.value = msec
    }

    /**
     * 将撤销/重做记录应用到当前状态、effectData 和 GarsaRio 预览。
     */
    private fun applyFacialEffectActionData(data: FacialEffectActionData) {
        // Selects the record's area first, so the next line writes the part into that area's flow.
        _selectedArea.value = data.area
        getSelectedEffectPart().value = data.part
        // Every key was seeded at creation, so this copies the record's value for every part into
        // effectData.
        effectData.keys.forEach { facialEffectPart ->
            effectData[facialEffectPart] = data.effectData.getPartValue(facialEffectPart)
        }

        // 播放器可用时，将各部位的值归一化后写入美颜特效
        val facialEffectData = data.effectData
        // Runs only when a facial effect id exists and the editor's helper is reachable; otherwise
        // the player is left unchanged here.
        garsaRioHelper.facialEffectId
            ?.takeIf { garsaRioHelper.arEditor?.editorRef?.get()?.editHelper != null }
            ?.let { effectId ->
                val editor = garsaRioHelper.arEditor
                    ?.takeIf { it.editorRef?.get()?.editHelper != null }
                val beautyEffect = editor?.findEffect(effectId) as BeautyFaceEffect?
                if (beautyEffect != null) {
                    for (part in FacialEffectPart.values()) {
                        val value = facialEffectData.getPartValue(part)
                        // Maps each value to 0..1 over its part's range, e.g. with min -100 and
                        // max 100 a value of 50 gives 150 / 200 = 0.75.
                        val range = part.maxEffect - part.minEffect
                        beautyEffect.setBeautyParam(
                            part.beautyParam,
                            (value - part.minEffect) * 1.0f / range
                        )
                    }
                }
            }

        // Falls back to 0 for the slider if the part has no stored value, then refreshes both
        // stack flags from the stack's current state.
        _effectProgress.value = effectData[data.part] ?: 0
        _canUndo.value = facialEffectAction.canUndo()
        _canRedo.value = facialEffectAction.canRedo()
    }

    /**
     * 显示/隐藏未保存对话框。
     *
     * @param isShow true 显示，false 隐藏。
     */
    fun setShowUnSaveDialog(isShow: Boolean) {
        _showUnSaveDialog.value = isShow
    }
}
