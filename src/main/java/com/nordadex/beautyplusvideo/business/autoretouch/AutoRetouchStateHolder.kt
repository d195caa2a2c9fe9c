package com.nordadex.beautyplusvideo.business.autoretouch

import android.graphics.Bitmap
import android.net.Uri
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.renvozo.library.mtmediakit.ar.effect.model.MTARBeautyMakeupEffect
import com.renvozo.library.mtmediakit.model.MusicValue
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import com.nordadex.androidx.arch.core.App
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class AutoRetouchStateHolder(
    private val editingRepository: EditingRepository,
    private val albumRepository: AlbumRepository,
) : BasicStateHolder() {
    private var media: MediaItem? = null

    private val _showUnSaveDialog = MutableStateFlow(false)
    val showUnSaveDialog: StateFlow<Boolean> = _showUnSaveDialog
    fun setShowUnSaveDialog(isShow: Boolean) {
        _showUnSaveDialog.value = isShow
    }

    private var modified: Boolean = false
    fun setModified(modified: Boolean) {
        this.modified = modified
    }

    fun getModified() = modified

    private var autoBeautyModified: Boolean = false
    fun setAutoBeautyModified(autoBeautyModified: Boolean) {
        this.autoBeautyModified = autoBeautyModified
    }

    private val _videoCurrPos = MutableStateFlow(0L)
    val videoCurrPos: StateFlow<Long> = _videoCurrPos

    private val _videoDuration = MutableStateFlow(0L)
    val videoDuration: StateFlow<Long> = _videoDuration

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying

    private val _showTips = MutableStateFlow<Int?>(null)
    val showTips: StateFlow<Int?> = _showTips

    private val _retouchEffectData =
        MutableStateFlow(RetouchEffectData(0, 0, 0, false, 0))
    val retouchEffectData: StateFlow<RetouchEffectData> = _retouchEffectData

    private val _showSaveLoading = MutableStateFlow(false)
    val showSaveLoading: StateFlow<Boolean> = _showSaveLoading

    private val _saveProgress = MutableStateFlow(0F)
    val saveProgress: StateFlow<Float> = _saveProgress

    private val _showPageStatus = MutableStateFlow(Pair<RetouchEffect?, Boolean>(null, false))
    val showPageStatus: StateFlow<Pair<RetouchEffect?, Boolean>> = _showPageStatus

    private val _coverData = MutableStateFlow<CoverData?>(null)
    val coverData: StateFlow<CoverData?> = _coverData

    private val garsaRioHelper by lazy {
        GarsaRioHelper()
    }

    private val allEffectAction by lazy {
        StackAction<RetouchEffectData>()
    }

    val allEffectCanUndo = allEffectAction.canUndoFlow

    val allEffectCanRedo = allEffectAction.canRedoFlow

    private val pageEffectAction by lazy {
        StackAction<RetouchEffectData>()
    }

    val pageEffectCanUndo = pageEffectAction.canUndoFlow

    val pageEffectCanRedo = pageEffectAction.canRedoFlow

    fun undoAllEffect() {
        if (allEffectAction.canUndo()) {
            // The state is copied before undo so the tip can report which effect changed between
            // the old and new state. If findChange returns null, no tip is shown.
            val sourceCopy = _retouchEffectData.value.copy()
            val result = allEffectAction.undo()
            if (result != null) {
                applyRetouchEffect(result)
                showChangeTip(sourceCopy.findChange(result))
            }
        }
    }

    fun redoAllEffect() {
        if (allEffectAction.canRedo()) {
            val sourceCopy = _retouchEffectData.value.copy()
            val result = allEffectAction.redo()
            if (result != null) {
                applyRetouchEffect(result)
                showChangeTip(sourceCopy.findChange(result))
            }
        }
    }

    fun undoPageEffect() {
        if (pageEffectAction.canUndo()) {
            val sourceCopy = _retouchEffectData.value.copy()
            val result = pageEffectAction.undo()
            if (result != null) {
                applyRetouchEffect(result)
                showChangeTip(sourceCopy.findChange(result))
            }
        }
    }

    fun redoPageEffect() {
        if (pageEffectAction.canRedo()) {
            val sourceCopy = _retouchEffectData.value.copy()
            val result = pageEffectAction.redo()
            if (result != null) {
                applyRetouchEffect(result)
                showChangeTip(sourceCopy.findChange(result))
            }
        }
    }

    /**
     * ACNE is a switch, so its value is shown as on or off (1 means on). Every other effect shows
     * its number, such as "… : 50".
     */
    private fun showChangeTip(change: Pair<RetouchEffect, Int>?) {
        change?.let { (effect, value) ->
            val tipText = if (effect == RetouchEffect.ACNE) {
                "${effect.effectName.resString()} : ${if (value == 1) R.string.copy_on.resString() else R.string.copy_off.resString()}"
            } else {
                "${effect.effectName.resString()} : $value"
            }
            tipText.toastTopShort()
        }
    }

    private var saveData: SaveData? = null

    private var garsaRioConfig: GarsaRioConfig? = null

    private var mediaPropertyInfo: MediaPropertyInfo? = null

    private val exportedEvent = MutableLiveData(false)

    /**
     * All strengths are zero and acne is off. This is the baseline for compare mode and the first
     * undo entry when no backup exists.
     */
    private val noEffectData by lazy {
        RetouchEffectData(0, 0, 0, false, 0)
    }

    private var lastRetouchEffect: RetouchEffectData? = null

    private var inSaveProcessing = false

    fun isSaving(): Boolean {
        // The helper alone is not enough. inSaveProcessing is set before the asynchronous save
        // starts, so a second export made in that gap is still rejected.
        return garsaRioHelper.isSaving() || inSaveProcessing
    }

    fun destroy() {
        garsaRioHelper.destroyGarsaRio()
    }

    fun isPlaying(): Boolean = garsaRioHelper.isPlaying()

    fun pause() {
        garsaRioHelper.resumePlayback()
    }

    fun play() {
        garsaRioHelper.updatePlayback()
    }

    fun seekTo(msec: Long) {
        // The position is published right away instead of waiting for the next progress callback.
        pause()
        garsaRioHelper.seekTo(msec)
        _videoCurrPos.value = msec
    }

    fun applyCompareRetouchEffect(compare: Boolean) {
        // Compare mode applies effects without emitting them, so the stored state is left as it
        // was. Turning compare off reapplies that stored state.
        applyRetouchEffect(if (compare) noEffectData else _retouchEffectData.value, false)
    }

    /**
     * This is recorded when export starts. After every save finishes, whether it succeeded or not,
     * the player seeks back here.
     */
    private var positionWhenSave = 0L

    /**
     * Saves the frame at the current position as the preview cover and the first frame
     * as the cover of the saved file.
     */
    private suspend fun cacheCover() {
        // The file write runs on IO. Each captured bitmap is recycled after the save attempt, even
        // if the write failed.
        withContext(Dispatchers.IO) {
            garsaRioHelper.let { helper ->
                val currentPosition = garsaRioHelper.mediaPlayer?.d() ?: 0L
                helper.captureFrameAt(currentPosition)?.run {
                    val coverDest = PathUtils.getCoverCachePath()
                    File(coverDest).makeDirs()
                    if (BitmapUtils.saveBitmap(this, coverDest)) {
                        Uri.parse(coverDest).path.let {
                            _coverData.value = CoverData(null, it)
                            Glide.with(App.getContext()).load(it).preload()
                        }
                    }
                    recycle()
                }

                helper.captureFrameAt(0L)?.run {
                    val coverDest = PathUtils.getCoverCachePath()
                    File(coverDest).makeDirs()
                    if (BitmapUtils.saveBitmap(this, coverDest)) {
                        saveData?.coverUri = Uri.parse(coverDest)
                        Glide.with(App.getContext()).load(saveData?.coverUri?.path).preload()
                    }
                    recycle()
                }
            }
        }
    }

    private fun onExported() {
        // The edit is marked unmodified first. The exported event fires only when saveData has a
        // path, and the repository then gets a copy whose uri is the scanned result.
        this.modified = false
        viewModelScope.launch {
            saveData?.takeIf { it.uri.path != null }?.let {
                val result =
                    MediaScanUtil.flushVideo(
                        it.uri.path!!,
                        it.duration,
                        intArrayOf(it.width, it.height)
                    )
                editingRepository.saveData = saveData?.copy(
                    uri = Uri.parse(result.first)
                )
                getExportedEvent().value = true
            }
            // The log is written even when saveData is null or has no path.
            val data = retouchEffectData.first()
            androidx.compose.ui.text.input.f.w().a("ig_video_create") { data.onExportedLog(media) }
        }
    }

    private fun saveVideo() {
        // The flags are set synchronously so export is blocked at once. They are cleared in
        // onSaveFinished, not here.
        _showSaveLoading.value = true
        inSaveProcessing = true
        val file = File(PathUtils.getVideoCachePath())
        if (file.parentFile?.exists() == false) {
            file.parentFile?.mkdirs()
        }
        val config = garsaRioConfig
        // If the config is missing, the output size falls back to 0 x 0.
        saveData = SaveData(
            MediaType.VIDEO,
            Uri.parse(file.path),
            config?.outputWidth ?: 0,
            config?.outputHeight ?: 0,
            garsaRioHelper.getDuration()
        )
        viewModelScope.launch(Dispatchers.Default) {
            // Covers are captured before the helper starts writing the video.
            cacheCover()
            garsaRioHelper.saveVideo(file.path)
        }
    }

    private fun saveImage() {
        // With no path, nothing happens and the loading state is not shown.
        val realPath = media?.path ?: return
        _showSaveLoading.value = true
        inSaveProcessing = true
        viewModelScope.launch(Dispatchers.Default) {
            cacheCover()
            val bitmap = garsaRioHelper.captureCurrentFrame()
            var savedUri: Uri? = null
            // A null or zero-sized frame skips writing. The loading state is still cleared below.
            if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                // The format comes from the text after the last dot. No dot gives "png". Any value
                // other than exactly "png", such as "jpg" or "PNG", gives JPEG.
                val saveFormat = realPath.substringAfterLast(".", "").ifEmpty {
                    "png"
                }
                val format = when (saveFormat) {
                    "png" -> Bitmap.CompressFormat.PNG
                    else -> Bitmap.CompressFormat.JPEG
                }

                val mimeType = when (saveFormat) {
                    "png" -> MediaSaver.MimeType.PNG
                    else -> MediaSaver.MimeType.JPEG
                }

                val tempPath = PathUtils.getImageCachePath(saveFormat)
                // The image is saved at quality 100. If either the directory or the bitmap write
                // fails, savedUri stays null and no event fires.
                if (File(tempPath).makeDirs() && BitmapUtils.saveBitmap(bitmap, tempPath, 100, format)) {
                    val savedPath = MediaScanUtil.flushPhoto(tempPath, mimeType)
                    savedUri = Uri.parse(savedPath.first)
                    val data = retouchEffectData.first()
                    androidx.compose.ui.text.input.f.w().a("ig_video_create") { data.onExportedLog() }
                }
            }

            // This runs on Main whatever the outcome, so the flags are always reset and the bitmap
            // is recycled after its last use.
            withContext(Dispatchers.Main) {
                bitmap?.recycle()
                _showSaveLoading.value = false
                inSaveProcessing = false
                if (savedUri != null) {
                    exportedEvent.value = true
                }
            }
        }
    }

    fun export(fragment: Fragment) {
        // Export does nothing without media or while a save is already running.
        if (media == null || isSaving()) {
            return
        }

        // This log is sent before the permission request, so it is recorded even if permission is
        // denied.
        viewModelScope.launch {
            val data = retouchEffectData.first()
            androidx.compose.ui.text.input.f.w().a("videocrop_confirm") { data.onExportedLog(media) }
        }

        pause()
        runWithWriteExternalStoragePermission(fragment) {
            positionWhenSave = garsaRioHelper.mediaPlayer?.d() ?: 0L
            // Any media that is not a Video goes down the image path.
            if (media is MediaItem.Video) {
                saveVideo()
            } else {
                saveImage()
            }
        }
    }

    val selectMedia: StateFlow<MediaItem?> = albumRepository.mediaProvider

    suspend fun initGarsaRio(adapter: jd.a_2, playerContainer: FrameLayout, bgColor: Color) {
        val colorString = ColorUtils.colorToHex(bgColor)
        // Without a selected media item, nothing is set up.
        val media = albumRepository.mediaProvider.first() ?: return
        // The first cover is set only once, from the media's creation time. Later cover captures
        // replace it.
        if (_coverData.value == null) {
            _coverData.value = CoverData(media.createdAt(), null)
        }
        this.media = media
        mediaPropertyInfo = MediaPropertyInfo.readMediaPropertyInfo(media)
        // This assumes readMediaPropertyInfo returned a non-null value.
        val originWidth = mediaPropertyInfo!!.width
        val originHeight = mediaPropertyInfo!!.height
        garsaRioConfig = GarsaRioConfig(
            originWidth,
            originHeight,
            colorString,
            effect = GarsaRioEffect.RETOUCH
        )
        garsaRioHelper.initGarsaRio(
            object : GarsaRioHelper.Callback {
                override fun onPlayProgress(position: Long, duration: Long) {
                    _videoCurrPos.value = position
                    _videoDuration.value = duration
                }

                override fun onPlayStateChanged(playing: Boolean) {
                    _isPlaying.value = playing
                }

                override fun onSaveProgress(progress: Float) {
                    _saveProgress.value = progress
                }

                // The flags are cleared and the position is restored on both success and failure.
                // Only success runs onExported.
                override fun onSaveFinished(success: Boolean) {
                    _showSaveLoading.value = false
                    inSaveProcessing = false
                    garsaRioHelper.seekTo(positionWhenSave)
                    if (success) {
                        onExported()
                    }
                }
            },
            adapter,
            garsaRioConfig!!,
            playerContainer
        )
        setupGarsaRioData()
    }

    /**
     * This method is used to show effect page and handle lastRetouchEffect init.
     */
    fun showEffectPage(effect: RetouchEffect) {
        pageEffectAction.clearAllAction()
        backupRetouchEffect()
        applyDefaultAutoBeautyEffectIfNeeded(effect)
        _showPageStatus.value = Pair(effect, true)
    }

    fun applySelectRetouchEffect(progressInfo: ProgressInfo) {
        // The first START_TRACKING on a fresh page stack pushes the state from before the drag, so
        // the first undo returns to it.
        if (progressInfo.trackingStatus == TrackingStatus.START_TRACKING && pageEffectAction.isUndoEmpty()) {
            pageEffectAction.perform(_retouchEffectData.value)
        }

        val sourceData = _retouchEffectData.value
        val showEffectPage = showPageStatus.value.first
        val show = showPageStatus.value.second

        // Every progress step is applied while the page is open, but only STOP_TRACKING records an
        // undo entry.
        if (showEffectPage != null && show) {
            val resultEffect = sourceData.withValue(showEffectPage, progressInfo.progress)
            applyRetouchEffect(resultEffect)
            if (progressInfo.trackingStatus == TrackingStatus.STOP_TRACKING) {
                pageEffectAction.perform(resultEffect)
            }
        }
    }

    private fun backupRetouchEffect() {
        lastRetouchEffect = _retouchEffectData.value.copy()
    }

    private fun clearBackupRetouchEffect() {
        lastRetouchEffect = null
    }

    private fun restoreBackupRetouchEffect() {
        lastRetouchEffect?.let {
            applyRetouchEffect(it)
        }
        clearBackupRetouchEffect()
    }

    fun confirmPageFinalEffect(retouchEffect: RetouchEffect?) {
        // The empty global stack is seeded with the state from before this page, or with no effect
        // if there is no backup. The first global undo then goes back there before the confirmed
        // state is pushed.
        if (allEffectAction.isUndoEmpty()) {
            allEffectAction.perform(lastRetouchEffect ?: noEffectData)
        }
        allEffectAction.perform(_retouchEffectData.value)
        pause()
        _showPageStatus.value = _showPageStatus.value.copy(second = false)
        clearBackupRetouchEffect()
        modified = true
        if (retouchEffect == RetouchEffect.AUTO_BEAUTY) {
            autoBeautyModified = true
        }
    }

    fun switchAcneEffect() {
        // The backup is usually already cleared here, so the seed is often noEffectData.
        if (allEffectAction.isUndoEmpty()) {
            allEffectAction.perform(lastRetouchEffect ?: noEffectData)
        }

        val sourceData = _retouchEffectData.value
        val withValue = sourceData.withValue(
            RetouchEffect.ACNE,
            if (!sourceData.acneOn) 1 else 0
        )
        applyRetouchEffect(withValue)
        allEffectAction.perform(_retouchEffectData.value)
    }

    /**
     * This method is used as a way to cancel the final effect of each page. This means that the first thing we do is to cancel all processing on this page (regardless of whether there have been any subsequent processing).
     * And we just need to restore the data to the state before entering this page
     */
    fun cancelPageFinalEffect() {
        pause()

        _showPageStatus.value = _showPageStatus.value.copy(second = false)

        restoreBackupRetouchEffect()
    }

    fun cancelSave() {
        if (isSaving()) {
            garsaRioHelper.releaseSavingState()
        }
    }

    private fun applyDefaultAutoBeautyEffectIfNeeded(onClickRetouchEffect: RetouchEffect) {
        // The default of 50 applies only to video, and only until auto beauty has been confirmed
        // once. It runs after the backup, so cancelling removes it.
        if (!autoBeautyModified && onClickRetouchEffect == RetouchEffect.AUTO_BEAUTY && media is MediaItem.Video) {
            applyRetouchEffect(
                _retouchEffectData.value.withValue(RetouchEffect.AUTO_BEAUTY, 50)
            )
        }
    }

    // Effect strengths are kept as 0-100 and passed to the effects as 0-1.
    private fun applyRetouchEffect(retouchEffectData: RetouchEffectData, emitData: Boolean = true) {
        val helper = garsaRioHelper

        val autoBeauty = retouchEffectData.autoBeauty
        // Effects are pushed only when the player and its nested reference are present. Otherwise
        // they are skipped, but the data is still emitted. For example, autoBeauty 50 gives pct
        // 0.5, so the first parameter gets 0.4.
        helper.player?.takeIf { it.j?.get()?.c != null }?.let { player ->
            val pct = autoBeauty / 100.0f
            helper.stickerId?.let { stickerId ->
                (player.z(stickerId) as ad.e_2?)?.run {
                    f0(4352, pct * 0.8F)
                    f0(4354, pct * 0.0F)
                    f0(4355, pct * 0.5F)
                    f0(4356, pct * 0.4F)
                    f0(4357, pct * 0.7F)
                    f0(4359, pct * 0.3F)
                    f0(4361, pct * 0.0F)
                    f0(4362, pct * 0.3F)
                    f0(4363, pct * 0.3F)
                }
            }

            helper.musicId?.let {
                (player.z(it) as MTARBeautyMakeupEffect?)?.q0(pct)
            }

            helper.textId?.let {
                (player.z(it) as ad.d_2?)?.f0(0x1002, pct)
            }
        }

        val backgroundBlur = retouchEffectData.backgroundBlur
        helper.borderId?.let { id ->
            helper.player?.takeIf { it.j?.get()?.c != null }?.let { player ->
                (player.z(id) as ad.e_2?)?.run {
                    // The strength is mapped from 0-100 to 0-1. For example, 30 becomes 0.3 for
                    // each of the three parameters.
                    val pct = backgroundBlur / 100.0f
                    f0(0x1002, pct)
                    f0(0x1218, pct)
                    f0(0x1219, pct)
                }
            }
        }

        val skinSmoothing = retouchEffectData.skinSmoothing
        helper.facialId?.let { id ->
            helper.player?.takeIf { it.j?.get()?.c != null }?.let { player ->
                (player.z(id) as ad.e_2?)?.f0(0x1100, skinSmoothing / 100f)
            }
        }

        val acneOn = retouchEffectData.acneOn
        helper.facialId?.let { id ->
            helper.player?.takeIf { it.j?.get()?.c != null }?.let { player ->
                (player.z(id) as ad.e_2?)?.f0(0x1109, if (acneOn) 1F else 0F)
            }
        }

        val shine = retouchEffectData.shine
        helper.facialId?.let { id ->
            helper.player?.takeIf { it.j?.get()?.c != null }?.let { player ->
                (player.z(id) as ad.e_2?)?.f0(0x1105, shine / 100f)
            }
        }

        // State is emitted after the effect calls, so observers see the new values only once they
        // have been applied.
        if (emitData) {
            _retouchEffectData.value = retouchEffectData
        }
    }

    private suspend fun setupGarsaRioData() {
        // Without media or property info, no clip is added.
        if (media == null) {
            return
        }

        mediaPropertyInfo ?: return

        val originWidth = mediaPropertyInfo!!.width
        val originHeight = mediaPropertyInfo!!.height
        val mainTrackClip: MTSpeedMediaClip?
        val duration: Long
        when (media) {
            is MediaItem.Video -> {
                mainTrackClip = MTVideoClip().apply {
                    setOriMusic(MusicValue(1.0F))
                    setPath(media!!.path)
                }
                duration = mediaPropertyInfo!!.duration
            }

            is MediaItem.Image -> {
                mainTrackClip = MTPhotoClip().apply {
                    setPath(media!!.path)
                }
                // Still images are shown for a fixed length.
                duration = 3000L
            }

            else -> {
                mainTrackClip = null
                duration = 3000L
            }
        }

        mainTrackClip?.let { clip ->
            val box = MatrixBox()
            val config = garsaRioConfig
            // The scale comes from the output size versus the source size. A missing config gives
            // an output of 0 x 0.
            MatrixUtils.generateCenterCropMatrix(
                config?.outputWidth ?: 0,
                config?.outputHeight ?: 0,
                originWidth,
                originHeight,
                box.matrix
            )
            box.updateMatrixFloat()
            clip.setScaleX(box.scaleX)
            clip.setScaleY(box.scaleY)
            clip.setWidth(originWidth)
            clip.setHeight(originHeight)
            // The clip is added unrotated, unflipped, at speed 1, covering 0 to the full duration.
            val rotate = RotateType.ROTATE_0
            clip.setFileRotation(rotate.rawValue)
            clip.setHorizontalFlipped(false)
            clip.setVerticalFlipped(false)
            clip.setMVRotation(rotate.rawValue)
            clip.setStartTime(0L)
            clip.setEndTime(duration)
            clip.setSpeed(1.0F)
            clip.setFileDuration(duration)
            // The clip is added on Main, while the rest of setup can run on the caller's
            // dispatcher.
            withContext(Dispatchers.Main) {
                garsaRioHelper.addClipToEdit(clip)
            }
        }
    }

    fun getExportedEvent(): MutableLiveData<Boolean> {
        return exportedEvent
    }

    fun getAutoBeautyModified() = autoBeautyModified
}
