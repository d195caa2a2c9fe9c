/*
 * Holds the state of a body-tuning editor for one selected photo or video. It tracks seven slider
 * values, which part's button is selected, an undo/redo stack, and playback, detection and save
 * status, all exposed as StateFlows. initGarsaRio reads the selected media, sizes the output
 * config from it and registers a listener with the helper; setupData then builds a one-clip
 * timeline and queues body detection. Slider drags, undo/redo, detection results and the compare
 * toggle all end in applyBodyTuneEffect, which pushes every value into the body effect. export
 * saves a captured frame or the whole timeline, and inSaveProcessing and saveData link the start
 * of a save to the listener callbacks that finish it.
 */
package com.nordadex.beautyplusvideo.business.bodytune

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
import com.renvozo.library.mtmediakit.detection.MTARBindType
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
import com.nordadex.beautyplusvideo.garsario.listener.BodyParts
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.MatrixUtils
import com.nordadex.beautyplusvideo.utils.MediaSaver
import com.nordadex.beautyplusvideo.utils.MediaScanUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.utils.StackAction
import com.nordadex.beautyplusvideo.utils.makeDirs
import com.nordadex.beautyplusvideo.utils.resString
import com.nordadex.beautyplusvideo.utils.toastTopShort
import detection.ClipRange
import app.ar.effect.BeautyBodyEffect
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener
import okhttp3.internal.toHexString

/**
 * editingRepository receives the SaveData of a finished export, and albumRepository supplies the
 * media being edited.
 */
class BodyTuneStateHolder(
    private val editingRepository: EditingRepository,
    private val albumRepository: AlbumRepository
) : BasicStateHolder() {
    /**
     * Set to true when saveImage or saveVideo starts. It is cleared by the image coroutine's last
     * step, by onStop after a video save, or by onPlayerSaveCancel. isSaving ORs it with the
     * helper's own flag so that export cannot start a second save while one is running.
     */
    private var inSaveProcessing = false
    /**
     * Each entry is a snapshot of the selected part together with all seven values. Although the
     * property is lazy, canUndo and canRedo read it while the object is being built, so the stack
     * is created at construction.
     */
    private val effectAction by lazy {
        StackAction<BodyTuneActionData>()
    }

    val canUndo: StateFlow<Boolean> = effectAction.canUndoFlow
    val canRedo: StateFlow<Boolean> = effectAction.canRedoFlow


    /**
     * Never set on its own: after every button change it is re-derived from
     * _allBtnType.getSelectedEnum(), so it always follows whichever button is marked Select.
     */
    private val _selectedBodyTune = MutableStateFlow(BodyTuneEnum.Head)
    val selectedBodyTune: StateFlow<BodyTuneEnum> = _selectedBodyTune


    /**
     * The slider value for the selected part; the starting 30 matches Head's starting value in
     * allProgress.
     */
    private val _selectedProgress = MutableStateFlow(30)
    val selectedProgress: StateFlow<Int> = _selectedProgress


    /**
     * Holds the value of every part and is always reassigned as a whole through withProgress or
     * from a snapshot. applyBodyTuneEffect divides each value by 100, so the default 30 reaches
     * the effect as 0.3, while shoulders and hips start with no change.
     */
    private var allProgress = BodyTuneButtonAllProgress(
        head = 30,
        body = 30,
        legLength = 30,
        waist = 30,
        shoulders = 0,
        hips = 0,
        legWidth = 30
    )

    /**
     * Button state per part; Head starts selected. setClips turns a part's button to UnEnabled
     * when detection reports judgeId 0 for that part.
     */
    private val _allBtnType = MutableStateFlow(
        BodyTuneButtonAllType(
            head = BodyTuneType.Select,
            body = BodyTuneType.Normal,
            legLength = BodyTuneType.Normal,
            waist = BodyTuneType.Normal,
            shoulders = BodyTuneType.Normal,
            hips = BodyTuneType.Normal,
            legWidth = BodyTuneType.Normal,
        )
    )
    val allBtnType: StateFlow<BodyTuneButtonAllType> = _allBtnType

    private val _showUnSaveDialog = MutableStateFlow(false)
    val showUnSaveDialog: StateFlow<Boolean> = _showUnSaveDialog


    /**
     * Returns early when the stack has nothing to undo, and also when undo yields null.
     */
    fun undo() {
        if (!effectAction.canUndo()) {

            return
        }
        val undoResult = effectAction.undo() ?: return
         // After the pop, if nothing is left to undo, the restored values are applied with the
         // part that is currently selected rather than the part stored in the snapshot. The
         // baseline snapshot that setProgress pushes is always tagged Head, so using its tag would
         // jump the selection back to Head.
         if (!effectAction.canUndo()) {
           //已经是最后一步，应该回到进入页面的默认状态
             val newBodyTune = _allBtnType.value.getSelectedEnum()
             val newAllProgress = undoResult.allProgress
             val undoResult1 = BodyTuneActionData(
                 newBodyTune,newAllProgress
             )
             applyActionData(undoResult1)
             // Both branches end with a short toast of the part's title and its restored value,
             // for example "title: 30".
             val info = undoResult1.bodyTune.title.resString() + ": " + undoResult1.allProgress.getProgress(undoResult1.bodyTune)
             info.toastTopShort()
         }
        else {
             applyActionData(undoResult)
             val shortcutInfo =
                 undoResult.bodyTune.title
                     .resString() + ": " + undoResult.allProgress.getProgress(undoResult.bodyTune)
             shortcutInfo.toastTopShort()
         }



    }

    /**
     * Reapplies the next snapshot in full (selection, values and effect) and toasts the part and
     * its value, the same way undo does.
     */
    fun redo() {
        if (!effectAction.canRedo()) {
            return
        }
        val action = effectAction.redo()
            action?.let {
                applyActionData(it)
                val shortcutInfo = it.bodyTune.title.resString() + ": " + it.allProgress.getProgress(it.bodyTune)
                shortcutInfo.toastTopShort()
            }

    }

    /**
     * Called for every tracking event of a slider drag. Each event writes the value into the
     * selected part and re-renders, but only the stop event pushes a snapshot, so one drag adds
     * one undo step.
     */
    fun setProgress(progressInfo: ProgressInfo) {
        // The first drag on an empty stack first records the values from before the drag as a
        // baseline. For example, dragging Waist from 30 to 50 pushes (Head, waist 30) at the start
        // and (Waist, waist 50) at the stop.
        if (progressInfo.trackingStatus == TrackingStatus.START_TRACKING && effectAction.isUndoEmpty()) {
            effectAction.perform(BodyTuneActionData(BodyTuneEnum.Head, allProgress))
        }



        allProgress = allProgress.withProgress(
            _selectedBodyTune.value,
            progressInfo.progress
        )

        _selectedProgress.value = progressInfo.progress
        applyBodyTuneEffect(allProgress.toProgressData())

        if (progressInfo.trackingStatus == TrackingStatus.STOP_TRACKING) {
            effectAction.perform(BodyTuneActionData(_selectedBodyTune.value, allProgress))
        }
    }

    fun setShowUnSaveDialog(isShow: Boolean = false) {
        _showUnSaveDialog.value = isShow
    }

    /**
     * Order matters here: the button type is set first so that getSelectedEnum picks the
     * snapshot's part, and allProgress is replaced before the slider value is read from it.
     */
    private fun applyActionData(actionData: BodyTuneActionData) {
        _allBtnType.value = _allBtnType.value.withType(actionData.bodyTune, BodyTuneType.Select)
        _selectedBodyTune.value = _allBtnType.value.getSelectedEnum()
        allProgress = actionData.allProgress
        _selectedProgress.value =
            allProgress.getProgress(_selectedBodyTune.value)
        applyBodyTuneEffect(allProgress.toProgressData())
    }

    //---------------media kit 相关----------------
    private val _bodyDetectionLoadingValue = MutableStateFlow(0f)
    /**
     * Written by the listener's setSpeed while body detection runs.
     */
    val bodyDetectionLoadingValue: StateFlow<Float> = _bodyDetectionLoadingValue

    private val _bodyDetectionCompleted = MutableStateFlow(false)
    val bodyDetectionCompleted: StateFlow<Boolean> = _bodyDetectionCompleted

    /**
     * Updated from onTimelineUpdate's frameIndex during playback, and directly by seekTo.
     */
    private val _videoCurrPos = MutableStateFlow(0L)
    val videoCurrPos: StateFlow<Long> = _videoCurrPos

    private val _videoDuration = MutableStateFlow(0L)
    val videoDuration: StateFlow<Long> = _videoDuration

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying

    /**
     * Holds a string resource id or null. onFaceStatus shows copy_no_face for statuses 0 and 2,
     * and setShowTips shows another tip for 1500 ms.
     */
    private val _showTips = MutableStateFlow<Int?>(null)
    val showTips: StateFlow<Int?> = _showTips

    private val _showSaveLoading = MutableStateFlow(false)
    val showSaveLoading: StateFlow<Boolean> = _showSaveLoading

    private val _saveProgress = MutableStateFlow(0f)
    val saveProgress: StateFlow<Float> = _saveProgress

    /**
     * Starts true and turns false at the first RenderStart status, when the player has drawn a
     * frame.
     */
    private val _showMediaImageCover = MutableStateFlow(true)
    val showMediaImageCover: StateFlow<Boolean> = _showMediaImageCover

    /**
     * The helper is created on first use, with debug logging following the app's debug flag.
     */
    private val garsaRioHelper by lazy {
        GarsaRioHelper().also {
            it.setDebugLog(com.nordadex.androidx.arch.core.App.appConfig.isDebug)
        }
    }
    /**
     * Defaults to 1920x1080 on a transparent background. initGarsaRio replaces it with the media's
     * real size and the given background, and setupData and saveVideo read the output size from
     * here.
     */
    private var garsaRioConfig: GarsaRioConfig = GarsaRioConfig(
        outputWidth = 1920,
        outputHeight = 1080,
        viewBgColor = "#00000000",
        enableGarsaRioEffect = GarsaRioEffect.BODY_TUNE,
    )
    /**
     * media and mediaPropertyInfo are set together in initGarsaRio. setupData does nothing while
     * either is null, and export does nothing while media is null.
     */
    private var media: MediaItem? = null
    private var mediaPropertyInfo: MediaPropertyInfo? = null
    val selectMedia = albumRepository.selectedMedia

    // Formats the color as "#RRGGBBAA", each channel as two hex digits
    private fun Color.colorToHex(): String {
        val redHex = (red * 255f).toInt().toHexString()
        val greenHex = (green * 255f).toInt().toHexString()
        val blueHex = (blue * 255f).toInt().toHexString()
        val alphaHex = (alpha * 255f).toInt().toHexString()
        // Each channel is scaled to 0..255 and written as lowercase hex, padded to two digits. For
        // example, red 0.02 gives 5, which becomes "05", and opaque black becomes "#000000ff".
        return "#" +
            (if (redHex.length <= 1) "0$redHex" else redHex) +
            (if (greenHex.length <= 1) "0$greenHex" else greenHex) +
            (if (blueHex.length <= 1) "0$blueHex" else blueHex) +
            (if (alphaHex.length <= 1) "0$alphaHex" else alphaHex)
    }

    /**
     * Suspends until selectedMedia yields its first value. If there is none, no config, listener
     * or helper setup happens; setupData still runs at the end but returns at its null check.
     */
    suspend fun initGarsaRio(
        adapter: EditChangeCallback,
        playerContainer: FrameLayout,
        bgColor: Color
    ) {
        val colorHex = bgColor.colorToHex()

        albumRepository.selectedMedia.firstOrNull()?.let { media ->
            this.media = media
            mediaPropertyInfo = MediaPropertyInfo.readMediaPropertyInfo(media)

            mediaPropertyInfo!!.apply {
                // The output config takes the source's real width and height, so the rendered
                // canvas and the saved video match the source size.
                garsaRioConfig = GarsaRioConfig(
                    outputWidth = this.realWidth,
                    outputHeight = this.realHeight,
                    viewBgColor = colorHex,
                    enableGarsaRioEffect = GarsaRioEffect.BODY_TUNE,
                )
                // Turns engine callbacks into StateFlow updates and into the end of a save;
                // callbacks with empty bodies are ignored.
                val listener = object : GarsaRioListener {
                    override fun onStart() = Unit
                    override fun onPrepared() {
                    }

                    override fun onMessage(code: Int, msg: String?, arg1: Int, arg2: Int) {
                    }

                    override fun onVideoSizeChanged(width: Int, height: Int) {
                    }

                    override fun onProgress(current: Long, duration: Long) {
                    }

                    override fun onCompletion() {
                    }

                    override fun onBufferingUpdate(percent: Long, bufferingPos: Long) {
                        _saveProgress.value = percent * 1f / bufferingPos
                    }

                    // Only start, pause and stop change isPlaying; every other status leaves it as
                    // it was.
                    override fun onStatusChanged(status: MTMediaPlayerStatus) {
                        if (status == MTMediaPlayerStatus.MTMediaPlayerStatusRenderStart) {
                            _showMediaImageCover.value = false

                        }
                        when (status) {
                            MTMediaPlayerStatus.MTMediaPlayerStatusOnStart -> {
                                _isPlaying.value = true
                            }

                            MTMediaPlayerStatus.MTMediaPlayerStatusOnPause, MTMediaPlayerStatus.MTMediaPlayerStatusOnStop -> {
                                _isPlaying.value = false
                            }

                            else -> {

                            }
                        }
                    }

                    override fun onError(what: Int, extra: Int) {

                    }

                    // The flags are reset at once, before the launched coroutine resets the canvas
                    // and rebuilds the timeline with the current values. Clearing saveData keeps a
                    // later onStop from treating the cancelled save as finished.
                    override fun onPlayerSaveCancel() {
                        viewModelScope.launch {
                            garsaRioHelper.resetCanvasSize()
                            setupData()
                        }
                        saveData = null
                        _showSaveLoading.value = false
                        inSaveProcessing = false
                    }

                    override fun onPause() {

                    }

                    override fun onTimelineUpdate(
                        frameIndex: Long,
                        audioIndexA: Long,
                        audioIndexB: Long,
                        audioLength: Long
                    ) {
                        _videoCurrPos.value = frameIndex
                    }

                    override fun onStop() {
                        // onStop also fires for ordinary playback stops. Only a stop while a video
                        // save is running with saveData set finishes an export; image saves never
                        // set saveData, so they never pass this check.
                        if (!inSaveProcessing || saveData == null) return
                        // The canvas is reset before onExported, and onExported takes and clears
                        // saveData.
                        garsaRioHelper.resetCanvasSize()
                        onExported()
                        _showSaveLoading.value = false
                        inSaveProcessing = false
                    }

                    /** The engine tells the save's end here; this listener handles it as the stop above. */
                    override fun onPlayerSaveComplete() = onStop()

                    override fun onSeekComplete() {

                    }

                    fun onAudioUpdate(clipId: Int, audioIndexA: Long, audioIndexB: Long) {

                    }

                    override fun onPerformanceData(performanceData: MTPerformanceData) {

                    }

                    fun onFaceStatus(faceStatus: Int) {
                        _showTips.value =
                            if (faceStatus == 0 || faceStatus == 2) R.string.copy_no_face else null
                    }

                    fun onTrackingUpdate(currentFrame: Int, totalFrame: Int, state: Int) {

                    }

                    fun onFrameCaptured(renderTime: Int, bitmap: Bitmap) {

                    }

                    fun onRenderComplete() {

                    }

                    override fun setSpeed(speed: Float) {
                        _bodyDetectionLoadingValue.value = speed
                    }

                    // Only entries with judgeId 0 act. Such a part's button is disabled and its
                    // value zeroed, so the effect no longer changes it. LEGS disables both leg
                    // length and leg width, and each setDetectionProgress call pauses playback and
                    // reapplies all values.
                    override fun setClips(bodyInfos: List<BodyInfo>) {
                        if (bodyInfos.isNotEmpty()) {
                            bodyInfos.forEach {
                                when (it.body) {
                                    BodyParts.HEAD -> {
                                        if (it.judgeId == 0) {
                                            val type = BodyTuneEnum.Head
                                            updateBtnType(type, BodyTuneType.UnEnabled)
                                            setDetectionProgress(type, 0)
                                        }

                                    }

                                    BodyParts.SLIM_BODY -> {
                                        if (it.judgeId == 0) {
                                            val type = BodyTuneEnum.Body
                                            updateBtnType(type, BodyTuneType.UnEnabled)
                                            setDetectionProgress(type, 0)
                                        }

                                    }

                                    BodyParts.LEGS -> {
                                        if (it.judgeId == 0) {
                                            val type = BodyTuneEnum.LegLength
                                            updateBtnType(type, BodyTuneType.UnEnabled)
                                            setDetectionProgress(type, 0)
                                            val type2 = BodyTuneEnum.LegWidth
                                            updateBtnType(type2, BodyTuneType.UnEnabled)
                                            setDetectionProgress(type2, 0)
                                        }

                                    }

                                    BodyParts.WAIST -> {
                                        if (it.judgeId == 0) {
                                            val type = BodyTuneEnum.Waist
                                            updateBtnType(type, BodyTuneType.UnEnabled)
                                            setDetectionProgress(type, 0)
                                        }

                                    }

                                    BodyParts.SHOULDER -> {
                                        if (it.judgeId == 0) {
                                            val type = BodyTuneEnum.Shoulders
                                            updateBtnType(type, BodyTuneType.UnEnabled)
                                            setDetectionProgress(type, 0)
                                        }

                                    }

                                    BodyParts.HIP -> {
                                        if (it.judgeId == 0) {
                                            val type = BodyTuneEnum.Hips
                                            updateBtnType(type, BodyTuneType.UnEnabled)
                                            setDetectionProgress(type, 0)
                                        }

                                    }

                                    else -> {

                                    }
                                }

                            }
                        }
                    }

                    fun onThumbnailReady(frameIndex: Int, bitmap: Bitmap) {

                    }

                    fun onDetectionResult(score: Float, passed: Boolean) {

                    }

                    fun onSurfaceChanged(width: Int, height: Int) {

                    }

                    fun onViewportChanged(width: Int, height: Int) {

                    }
                }
                // The helper is initialised only after the config has the source size and
                // background colour.
                garsaRioHelper.initGarsaRio(listener, adapter, garsaRioConfig, playerContainer)
            }
        }
        setupData()

    }

    /**
     * The Lazy is kept as its own object so that onCleared can check isInitialized and avoid
     * creating a Timer only to cancel it.
     */
    private val timerDelegate = lazy {
        Timer()
    }
    private val timer by timerDelegate

    /**
     * Builds a one-clip timeline from the selected media and queues body detection for it. It is
     * called at the end of initGarsaRio and again after a cancelled save.
     */
    private suspend fun setupData() {

        // Both the media and its property info must have been read by initGarsaRio. Otherwise
        // nothing is built.
        if (media == null || mediaPropertyInfo == null) return
        val sourceWidth: Int = mediaPropertyInfo!!.realWidth
        val sourceHeight: Int = mediaPropertyInfo!!.realHeight
        // A video becomes a video clip with its original audio at volume 1, and an image becomes a
        // photo clip. Any other media type gives null and ends setup.
        val mediaClip: MTSpeedMediaClip? = when (media) {
            is MediaItem.Video -> {
                val clip: MTVideoClip = MTVideoClip()
                clip.oriMusic = MusicValue(1f)
                clip.path = (media as MediaItem.Video).path
                clip
            }

            is MediaItem.Image -> {
                val clip: MTPhotoClip = MTPhotoClip()
                clip.path = (media as MediaItem.Image).path
                clip
            }

            else -> {
                null
            }

        }
        // A photo has no duration of its own, so it is shown as a 3000 ms clip.
        val duration: Long = if (media is MediaItem.Video) mediaPropertyInfo!!.duration else 3000L

        if (mediaClip == null) return

        mediaClip.let {
            // The scale comes from a centre-crop fit of the source size into the output size.
            val matrix1 = MatrixBox()
            MatrixUtils.generateCenterCropMatrix(
                garsaRioConfig.outputWidth,
                garsaRioConfig.outputHeight,
                sourceWidth,
                sourceHeight,
                matrix1.matrix
            )
            matrix1.updateMatrixFloat()
            it.scaleX = matrix1.scaleX
            it.scaleY = matrix1.scaleY
            it.width = sourceWidth
            it.height = sourceHeight
            // The clip uses no rotation, no flips and speed 1, and covers its whole length from 0
            // to duration.
            it.fileRotation = RotateType.ROTATE_0.rawValue
            it.isHorizontalFlipped = false
            it.isVerticalFlipped = false
            it.mvRotation = RotateType.ROTATE_0.rawValue.toFloat()
            it.startTime = 0L
            it.endTime = duration
            it.speed = 1f
            it.fileDuration = duration
        }


        // Building the timeline and posting the detect job run on the main thread.
        withContext(Dispatchers.Main) {
            val mtClips: ArrayList<MTMediaClip> = ArrayList()
            val mtMediaClip: MTMediaClip = MTMediaClip(mediaClip)
            mtClips.add(mtMediaClip)

            garsaRioHelper.buildTimeline(mtClips)
            garsaRioHelper.bodyDetector?.let {
                if (mtClips.isEmpty()) return@let

                // Jobs are replaced only when no clip has mediaId -1. Old jobs are removed, then
                // each clip gets one clip-bound detect job, posted under the detector's lock.
                if (mtClips.firstOrNull { it2 -> it2.mediaId == -1 } == null) {
                    it.removeAllJobs()

                    for (mtMediaClip in mtClips) {
                        synchronized(it.lock) {
                            //clipIndex对应的是mtMediaClip的clipId
                            it.postDetectJob(
                                ClipRange().apply {
                                    this.bindType = MTARBindType.BIND_CLIP
                                    this.clipIndex = mtMediaClip.getDefClip().clipId
                                }
                            )
                        }
                    }
                }
            }

            // Duration is read only after the timeline exists, and the current values are
            // reapplied so that a rebuilt timeline keeps the user's edits.
            _videoDuration.value = garsaRioHelper.getDuration()

            applyBodyTuneEffect(allProgress.toProgressData())

        }
    }

    /**
     * All seven blocks repeat the same guard. Each is skipped unless an effect id exists, the
     * editor's weak reference still holds an edit helper, and the effect found is present.
     */
    internal fun applyBodyTuneEffect(bodyTuneEffectData: BodyTuneEffectData) {
        // Each value goes to the beauty body effect under its parameter id,
        // only while the editor's player is still alive
        garsaRioHelper.apply {
            bodyEffectId?.let { effectId ->
                arEditor?.takeIf { it.editorRef?.get()?.editHelper != null }?.let {
                    (it.findEffect(effectId) as BeautyBodyEffect?)?.setBeautyParam(4104, bodyTuneEffectData.headValue / 100f)
                }
            }
            bodyEffectId?.let { effectId ->
                arEditor?.takeIf { it.editorRef?.get()?.editHelper != null }?.let {
                    (it.findEffect(effectId) as BeautyBodyEffect?)?.setBeautyParam(4103, bodyTuneEffectData.bodyValue / 100f)
                }
            }
            bodyEffectId?.let { effectId ->
                arEditor?.takeIf { it.editorRef?.get()?.editHelper != null }?.let {
                    (it.findEffect(effectId) as BeautyBodyEffect?)?.setBeautyParam(4105, bodyTuneEffectData.legLengthValue / 100f)
                }
            }
            bodyEffectId?.let { effectId ->
                arEditor?.takeIf { it.editorRef?.get()?.editHelper != null }?.let {
                    (it.findEffect(effectId) as BeautyBodyEffect?)?.setBeautyParam(4163, bodyTuneEffectData.waistValue / 100f)
                }
            }
            // The shoulders value is the only one negated, so 30 is sent as -0.3 while the other
            // parts send positive fractions.
            bodyEffectId?.let { effectId ->
                arEditor?.takeIf { it.editorRef?.get()?.editHelper != null }?.let {
                    (it.findEffect(effectId) as BeautyBodyEffect?)?.setBeautyParam(4167, -bodyTuneEffectData.shouldersValue / 100f)
                }
            }
            bodyEffectId?.let { effectId ->
                arEditor?.takeIf { it.editorRef?.get()?.editHelper != null }?.let {
                    (it.findEffect(effectId) as BeautyBodyEffect?)?.setBeautyParam(4166, bodyTuneEffectData.hipsValue / 100f)
                }
            }
            bodyEffectId?.let { effectId ->
                arEditor?.takeIf { it.editorRef?.get()?.editHelper != null }?.let {
                    (it.findEffect(effectId) as BeautyBodyEffect?)?.setBeautyParam(4164, bodyTuneEffectData.legWidthValue / 100f)
                }
            }
        }


    }

    /**
     * Changes one button's type, then re-derives the selection and syncs the slider. Unlike
     * setProgress, it does not reapply the effect or touch the undo stack.
     */
    fun updateBtnType(enum: BodyTuneEnum, type: BodyTuneType) {
        _allBtnType.value = _allBtnType.value.withType(enum, type)
        _selectedBodyTune.value = _allBtnType.value.getSelectedEnum()
        _selectedProgress.value = allProgress.getProgress(_selectedBodyTune.value)
    }

    /**
     * saveData is taken and cleared before the coroutine starts, so a second call finds it null
     * and does no second export.
     */
    internal fun onExported() {
        val exportData = saveData
        saveData = null
        viewModelScope.launch {
            exportData?.let {
                // When the save URI has no path, the media scan and exportedEvent are skipped, but
                // the analytics event below is still logged.
                val saveFilePath = it.saveUri.path ?: return@let
                val resolution = intArrayOf(it.width, it.height)

                val result = MediaScanUtil.flushVideo(saveFilePath, it.duration, resolution)
                // The stored SaveData keeps the size and duration, but its URI is replaced by the
                // path returned from the media scan.
                editingRepository.saveManager = exportData.copy(saveUri = Uri.parse(result.first))
                exportedEvent.value = true
            }

            androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("ig_video_create") {
                putString(
                    "task_id", AnalyticsSource.taskId
                )
                putLong("video_id", System.currentTimeMillis())
                putString("from", "")
                // Only a video reports its timeline duration here; a photo reports 0.
                val durationValue: Long = if (media is MediaItem.Video) {
                    garsaRioHelper.getDuration()
                } else {
                    0
                }
                putLong("save_time", durationValue)
                putLong("media_time", durationValue)
                putInt("video_number", 1)
                putInt("picture_number", 0)
                putString("resolution", "1080p")
                putInt("screen_type", 0)
                putInt("category", 2)
                putString("position", "首页")
                // One 1-or-0 flag is built per part, in the order head, body, legLength, waist,
                // shoulders, hips, legWidth. A flag is 1 when the value is non-zero, so the
                // defaults give 1,1,1,1,0,0,1.
                val stringBuilder: StringBuilder = StringBuilder()
                stringBuilder.append("缩头:")
                stringBuilder.append(if (allProgress.head != 0) 1 else 0)
                stringBuilder.append(";瘦身:")
                stringBuilder.append(if (allProgress.body != 0) 1 else 0)
                stringBuilder.append(";长腿:")
                stringBuilder.append(if (allProgress.legLength != 0) 1 else 0)
                stringBuilder.append(";细腰:")
                stringBuilder.append(if (allProgress.waist != 0) 1 else 0)
                stringBuilder.append(";缩肩:")
                stringBuilder.append(if (allProgress.shoulders != 0) 1 else 0)
                stringBuilder.append(";翘臀:")
                stringBuilder.append(if (allProgress.hips != 0) 1 else 0)
                stringBuilder.append(";纤腿:")
                stringBuilder.append(if (allProgress.legWidth != 0) 1 else 0)
                putString("edit_func", stringBuilder.toString())

            }

        }

    }

    /**
     * Does nothing if the media has no path. Otherwise the loading flags are set on the caller's
     * thread, and capture and file work run on IO.
     */
    private fun saveImage() {
        media?.path?.let { mediaPath->
            _showSaveLoading.value = true
            inSaveProcessing = true

            viewModelScope.launch(Dispatchers.IO) {
                var bmp: Bitmap? = null
                var uri: Uri? = null

                kotlin.run {
                    bmp = garsaRioHelper.captureFrame(-1, -1)
                    bmp?.let {
                        if (it.width > 0 && it.height > 0) {
                            // The source file's extension is kept, and a missing one becomes
                            // "png". Only "png" gets PNG format and MIME type; any other
                            // extension, such as "jpg", gets JPEG.
                            val suffix = mediaPath
                                .substringAfterLast(".", "").ifEmpty { "png" }

                            val compressFormat = if (suffix == "png") {
                                Bitmap.CompressFormat.PNG
                            } else {
                                Bitmap.CompressFormat.JPEG
                            }

                            val mimeType = if (suffix == "png") {
                                MediaSaver.MimeType.PNG
                            } else {
                                MediaSaver.MimeType.JPEG
                            }

                            val path = PathUtils.getImageCachePath(suffix)

                            // If the directory cannot be made, or the bitmap cannot be written at
                            // quality 100, the block exits with uri still null, so the save fires
                            // no event.
                            if (File(path).makeDirs()) {
                                if (BitmapUtils.saveBitmap(it, path, quality = 100, compressFormat)) {
                                    val (outputFilePath, _) = MediaScanUtil.flushPhoto(path, mimeType)
                                    uri = Uri.parse(outputFilePath)

                                    androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("ig_video_create") {
                                        putString(
                                            "task_id", AnalyticsSource.taskId
                                        )
                                        putLong(
                                            "video_id", System.currentTimeMillis()
                                        )
                                        putString("from", "")
                                        putInt("save_time", 0)
                                        putInt("media_time", 0)
                                        putInt("video_number", 0)
                                        putInt("picture_number", 1)
                                        putString("resolution", "1080p")
                                        putInt("screen_type", 0)
                                        putInt("category", 2)
                                        putString("position", "首页")
                                        val stringBuilder: StringBuilder = StringBuilder()
                                        stringBuilder.append("缩头:")
                                        stringBuilder.append(if (allProgress.head != 0) 1 else 0)
                                        stringBuilder.append(";瘦身:")
                                        stringBuilder.append(if (allProgress.body != 0) 1 else 0)
                                        stringBuilder.append(";长腿:")
                                        stringBuilder.append(if (allProgress.legLength != 0) 1 else 0)
                                        stringBuilder.append(";细腰:")
                                        stringBuilder.append(if (allProgress.waist != 0) 1 else 0)
                                        stringBuilder.append(";缩肩:")
                                        stringBuilder.append(if (allProgress.shoulders != 0) 1 else 0)
                                        stringBuilder.append(";翘臀:")
                                        stringBuilder.append(if (allProgress.hips != 0) 1 else 0)
                                        stringBuilder.append(";纤腿:")
                                        stringBuilder.append(if (allProgress.legWidth != 0) 1 else 0)
                                        putString("edit_func", stringBuilder.toString())

                                    }
                                } else {
                                    return@run
                                }
                            } else {
                                return@run
                            }
                        }
                    }
                }

                // SaveData is stored and exportedEvent fires only when both a bitmap and a scanned
                // URI exist. The loading flags are cleared in either case.
                withContext(Dispatchers.Main) {
                    bmp?.let {
                        uri?.let {
                            editingRepository.saveManager = SaveData(MediaType.IMAGE, it, bmp?.width?:0,bmp?.height?:0)
                            exportedEvent.value = true
                        }
                    }
                    _showSaveLoading.value = false
                    inSaveProcessing = false
                }
            }
        }







    }

    /**
     * Non-null only between saveVideo and either onExported or onPlayerSaveCancel.
     */
    private var saveData: SaveData? = null

    /**
     * Starts an asynchronous save to the cache path. It finishes when the listener's onStop or
     * onPlayerSaveComplete reaches onExported, or is rolled back in onPlayerSaveCancel.
     */
    private fun saveVideo() {
        _showSaveLoading.value = true
        inSaveProcessing = true

        val outputFile = File(PathUtils.getVideoCachePath())
        outputFile.parentFile?.let { parentFile ->
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
        }

        // saveData is recorded before the save starts because onExported reads it once the media
        // kit stops. The size comes from the output config, which matches the source size after
        // initGarsaRio.
        saveData = SaveData(MediaType.VIDEO, Uri.parse(outputFile.path), garsaRioConfig.outputWidth, garsaRioConfig.outputHeight,
            garsaRioHelper.getDuration())

        viewModelScope.launch(Dispatchers.IO) {
            garsaRioHelper.saveVideo(outputFile.path)
        }


    }


    fun isSaving(): Boolean {
        return garsaRioHelper.isSaving() || inSaveProcessing
    }

    /**
     * This class only ever sets it to true, once a save has produced its output.
     */
    val exportedEvent = MutableLiveData(false)

    fun export(fragment: Fragment) {
        // Does nothing without media or while a save is running, so repeated taps cannot start
        // overlapping saves.
        if (media == null || isSaving()) return

        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videocrop_confirm") {
            putString(
                "task_id", AnalyticsSource.taskId
            )
            putString("page_name", "首页")
            putString("module_id", "")
            putString("from", if (media is MediaItem.Video) "视频编辑" else "图片编辑")
            val stringBuilder: StringBuilder = StringBuilder()
            stringBuilder.append("缩头:")
            stringBuilder.append(if (allProgress.head != 0) 1 else 0)
            stringBuilder.append(";瘦身:")
            stringBuilder.append(if (allProgress.body != 0) 1 else 0)
            stringBuilder.append(";长腿:")
            stringBuilder.append(if (allProgress.legLength != 0) 1 else 0)
            stringBuilder.append(";细腰:")
            stringBuilder.append(if (allProgress.waist != 0) 1 else 0)
            stringBuilder.append(";缩肩:")
            stringBuilder.append(if (allProgress.shoulders != 0) 1 else 0)
            stringBuilder.append(";翘臀:")
            stringBuilder.append(if (allProgress.hips != 0) 1 else 0)
            stringBuilder.append(";纤腿:")
            stringBuilder.append(if (allProgress.legWidth != 0) 1 else 0)
            putString("cut_sub_function_bar", stringBuilder.toString())

        }
        // Playback is paused before saving. The save itself starts only inside the callback run
        // after write-storage permission.
        pause()
        runWithWriteExternalStoragePermission(fragment) {
            if (media is MediaItem.Video) {
                saveVideo()
            } else {
                saveImage()
            }
        }



    }

    /**
     * Asks the helper directly, whereas the isPlaying flow follows the status callbacks.
     */
    fun isPlaying(): Boolean = garsaRioHelper.isPlaying()

    fun pause() {
        garsaRioHelper.pause()
    }

    fun play() {
        garsaRioHelper.play()

    }



    /**
     * Pauses before seeking, and updates the position at once instead of waiting for the next
     * timeline update.
     */
    fun seekTo(msec: Long) {
        pause()
        garsaRioHelper.seekTo(msec)
        _videoCurrPos.value = msec
    }

    /**
     * Comparing sends all zeros to show the unedited source, and releasing restores allProgress.
     * Neither case changes allProgress or the undo stack.
     */
    fun applyCompareEffect(compare: Boolean) {
        val progress = if (compare) BodyTuneEffectData(0, 0, 0, 0, 0, 0, 0) else allProgress.toProgressData()
        applyBodyTuneEffect(progress)
    }

    /**
     * Tears down the helper; onCleared only cancels the timer, so this must be called separately.
     */
    fun destroy() {
        garsaRioHelper.destroyGarsaRio()
    }

    override fun onCleared() {
        super.onCleared()
        if (timerDelegate.isInitialized()) timer.cancel()
    }

    /**
     * This method resets no flags itself; the listener's onPlayerSaveCancel does that.
     */
    fun cancelSave() {
        if (isSaving()) {
            garsaRioHelper.stopSaving()
        }
    }

    /**
     * Writes a value without pushing an undo snapshot, pauses playback and reapplies every value.
     */
    fun setDetectionProgress(enum: BodyTuneEnum, value: Int) {
        allProgress = allProgress.withProgress(enum, value)
        garsaRioHelper.pause()
        applyBodyTuneEffect(allProgress.toProgressData())
    }



    /**
     * Each call schedules its own clearing task on the shared Timer after 1500 ms.
     */
    fun setShowTips() {
        _showTips.value = R.string.copy_body_tune_try_others
        val task = object : TimerTask() {
            override fun run() {
                // The task runs on the Timer's thread, so the flow is cleared from a coroutine in
                // viewModelScope instead.
                viewModelScope.launch {
                    _showTips.value = null
                }
            }

        }
        timer.schedule(task, 1500)
    }


}
