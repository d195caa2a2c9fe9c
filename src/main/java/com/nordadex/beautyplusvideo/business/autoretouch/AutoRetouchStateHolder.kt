/*
 * Holds the editing state of the auto-retouch screen. It loads the album's selected media into the
 * GarsaRioHelper player, pushes retouch strengths from RetouchEffectData into the AR effects, and
 * exports the result as a video or an image. The current strengths live in _retouchEffectData, and
 * applyRetouchEffect is the one path in this class that writes them to the effects and emits them.
 * Two undo stacks are kept: allEffectAction records confirmed page results and acne toggles, and
 * pageEffectAction records slider drags inside the open effect page. initGarsaRio must run before
 * setupGarsaRioData and export, because it sets media, mediaPropertyInfo and garsaRioConfig, which
 * they read.
 */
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
import app.ar.effect.BeautyFaceEffect
import app.ar.effect.BeautySkinEffect
import com.renvozo.library.mtmediakit.model.MusicValue
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback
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

/**
 * editingRepository receives the finished saveData that the next screen reads, and albumRepository
 * supplies the selected media that initGarsaRio loads.
 */
class AutoRetouchStateHolder(
    internal val editingRepository: EditingRepository,
    private val albumRepository: AlbumRepository,
) : BasicStateHolder() {
    /**
     * Set by initGarsaRio from the album selection and null until then. export returns early while
     * it is null, and its subtype (Video or anything else) decides between saveVideo and
     * saveImage.
     */
    internal var media: MediaItem? = null

    private val _showUnSaveDialog = MutableStateFlow(false)
    val showUnSaveDialog: StateFlow<Boolean> = _showUnSaveDialog
    fun setShowUnSaveDialog(isShow: Boolean) {
        _showUnSaveDialog.value = isShow
    }

    /**
     * Set true by confirmPageFinalEffect and cleared by onExported, so it reports unsaved retouch
     * changes.
     */
    internal var modified: Boolean = false
    fun setModified(modified: Boolean) {
        this.modified = modified
    }

    fun getModified() = modified

    /**
     * Once an auto-beauty page has been confirmed, this stays true and
     * applyDefaultAutoBeautyEffectIfNeeded stops applying its default strength.
     */
    private var autoBeautyModified: Boolean = false
    fun setAutoBeautyModified(autoBeautyModified: Boolean) {
        this.autoBeautyModified = autoBeautyModified
    }

    internal val _videoCurrPos = MutableStateFlow(0L)
    val videoCurrPos: StateFlow<Long> = _videoCurrPos

    internal val _videoDuration = MutableStateFlow(0L)
    val videoDuration: StateFlow<Long> = _videoDuration

    internal val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying

    internal val _showTips = MutableStateFlow<Int?>(null)
    val showTips: StateFlow<Int?> = _showTips

    /**
     * Current retouch strengths shown in the UI. In this class it changes only through
     * applyRetouchEffect with emitData true, so it can differ from what the player shows while
     * comparing.
     */
    internal val _retouchEffectData =
        MutableStateFlow(RetouchEffectData(0, 0, 0, false, 0))
    val retouchEffectData: StateFlow<RetouchEffectData> = _retouchEffectData

    internal val _showSaveLoading = MutableStateFlow(false)
    val showSaveLoading: StateFlow<Boolean> = _showSaveLoading

    internal val _saveProgress = MutableStateFlow(0F)
    val saveProgress: StateFlow<Float> = _saveProgress

    /**
     * First is the effect whose page was last opened, second whether that page is open. Closing
     * flips only second, so applySelectRetouchEffect ignores progress once the page is closed.
     */
    private val _showPageStatus = MutableStateFlow(Pair<RetouchEffect?, Boolean>(null, false))
    val showPageStatus: StateFlow<Pair<RetouchEffect?, Boolean>> = _showPageStatus

    /**
     * Starts as the media uri from initGarsaRio and is replaced by a cached frame's file path in
     * cacheCover.
     */
    internal val _coverData = MutableStateFlow<CoverData?>(null)
    val coverData: StateFlow<CoverData?> = _coverData

    internal val garsaRioHelper by lazy {
        GarsaRioHelper()
    }

    /**
     * Undo history across pages. Its first entry is the state before any confirmed change (the
     * page backup or all zeros), followed by one entry per confirm or acne toggle.
     */
    private val allEffectAction by lazy {
        StackAction<RetouchEffectData>()
    }

    val allEffectCanUndo = allEffectAction.canUndoFlow

    val allEffectCanRedo = allEffectAction.canRedoFlow

    /**
     * Undo history of slider drags inside the currently open page. showEffectPage empties it, so
     * its undo never reaches past the page's opening state.
     */
    private val pageEffectAction by lazy {
        StackAction<RetouchEffectData>()
    }

    val pageEffectCanUndo = pageEffectAction.canUndoFlow

    val pageEffectCanRedo = pageEffectAction.canRedoFlow

    /**
     * The copy is taken before undo so findChange can compare the values being left with the
     * restored ones, and the toast names the effect that changed. Nothing happens when the stack
     * reports nothing to undo or returns null.
     */
    fun undoAllEffect() {
        if (allEffectAction.canUndo()) {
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

    /**
     * Same flow as undoAllEffect, but over the page stack, so it only steps through drags made
     * since the page opened.
     */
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
     * Acne is an on/off switch, so its value 1 or 0 is shown as the on or off string. Other
     * effects show the number, for example "<name> : 35". A null change shows no toast.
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

    internal val exportedEvent = MutableLiveData(false)

    /**
     * All strengths zero and acne off. It is the baseline for compare mode and the first undo
     * entry when no page backup exists.
     */
    private val noEffectData by lazy {
        RetouchEffectData(0, 0, 0, false, 0)
    }

    /**
     * Snapshot taken when an effect page opens. Cancelling the page restores it, and the first
     * confirm pushes it as the undo base.
     */
    private var lastRetouchEffect: RetouchEffectData? = null

    /**
     * Covers the time before the helper itself reports saving (cover caching, image capture), so
     * isSaving blocks a second export during that window too.
     */
    internal var inSaveProcessing = false

    fun isSaving(): Boolean {
        return garsaRioHelper.isSaving() || inSaveProcessing
    }

    fun destroy() {
        garsaRioHelper.destroyGarsaRio()
    }

    fun isPlaying(): Boolean = garsaRioHelper.isPlaying()

    fun pause() {
        garsaRioHelper.pause()
    }

    fun play() {
        garsaRioHelper.play()
    }

    /**
     * Pauses before seeking and publishes the target position at once, without waiting for the
     * player to report it.
     */
    fun seekTo(msec: Long) {
        pause()
        garsaRioHelper.seekTo(msec)
        _videoCurrPos.value = msec
    }

    /**
     * Compare mode applies noEffectData without emitting, so _retouchEffectData keeps the user's
     * values and calling with false re-applies them.
     */
    fun applyCompareRetouchEffect(compare: Boolean) {
        applyRetouchEffect(if (compare) noEffectData else _retouchEffectData.value, false)
    }

    /**
     * Player position captured inside export's permission callback, just before saving starts.
     */
    internal var positionWhenSave = 0L

    /**
     * Saves the frame at the current position as the preview cover and the first frame
     * as the cover of the saved file.
     */
    private suspend fun cacheCover() {
        // Runs on the IO dispatcher. A null frame skips its block, and each bitmap is recycled
        // after the save attempt whether or not it succeeded.
        withContext(Dispatchers.IO) {
            garsaRioHelper.let { helper ->
                val currentPosition = garsaRioHelper.player?.getCurrentPosition2() ?: 0L
                helper.getFrameAt(currentPosition)?.run {
                    val coverDest = PathUtils.getCoverCachePath()
                    File(coverDest).makeDirs()
                    if (BitmapUtils.saveBitmap(this, coverDest)) {
                        // Uses the path component of the saved location for both the cover state
                        // and Glide preloading.
                        Uri.parse(coverDest).path.let {
                            _coverData.value = CoverData(null, it)
                            Glide.with(App.getContext()).load(it).preload()
                        }
                    }
                    recycle()
                }

                // The first frame becomes the saved file's cover. saveData?. makes the assignment
                // a no-op while saveData is null.
                helper.getFrameAt(0L)?.run {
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

    /**
     * Clears modified, then, when saveData has a path, registers the video through flushVideo with
     * its duration and size. It stores a copy whose saveUri is the returned path for the next
     * screen and raises exportedEvent. The analytics event is logged in either case.
     */
    internal fun onExported() {
        this.modified = false
        viewModelScope.launch {
            saveData?.takeIf { it.saveUri.path != null }?.let {
                val result =
                    MediaScanUtil.flushVideo(
                        it.saveUri.path!!,
                        it.duration,
                        intArrayOf(it.width, it.height)
                    )
                editingRepository.saveData = saveData?.copy(
                    saveUri = Uri.parse(result.first)
                )
                getExportedEvent().value = true
            }
            val data = retouchEffectData.first()
            androidx.compose.ui.text.input.AnalyticsGetter.get().a("ig_video_create", OnExportedLogEvent(this@AutoRetouchStateHolder, data))
        }
    }

    /**
     * The flags are set before the coroutine starts, so isSaving is true at once and a repeated
     * export is ignored. Output size comes from garsaRioConfig (0 when it is absent), and the
     * cover is cached before encoding begins.
     */
    private fun saveVideo() {
        _showSaveLoading.value = true
        inSaveProcessing = true
        val file = File(PathUtils.getVideoCachePath())
        if (file.parentFile?.exists() == false) {
            file.parentFile?.mkdirs()
        }
        val config = garsaRioConfig
        saveData = SaveData(
            MediaType.VIDEO,
            Uri.parse(file.path),
            config?.outputWidth ?: 0,
            config?.outputHeight ?: 0,
            garsaRioHelper.getDuration()
        )
        viewModelScope.launch(Dispatchers.Default) {
            cacheCover()
            garsaRioHelper.saveVideo(file.path)
        }
    }

    /**
     * Returns without touching the flags when media has no path. The format follows the extension:
     * "a.png" saves as PNG, "a.jpg" or "a.webp" save as JPEG, and a path with no extension falls
     * back to "png".
     */
    private fun saveImage() {
        val realPath = media?.path ?: return
        _showSaveLoading.value = true
        inSaveProcessing = true
        viewModelScope.launch(Dispatchers.Default) {
            cacheCover()
            val bitmap = garsaRioHelper.captureFrame(-1, -1)
            var savedUri: Uri? = null
            if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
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
                // Both the directory creation and the quality-100 save must succeed. Otherwise
                // savedUri stays null and no analytics event is logged.
                if (File(tempPath).makeDirs() && BitmapUtils.saveBitmap(bitmap, tempPath, 100, format)) {
                    val savedPath = MediaScanUtil.flushPhoto(tempPath, mimeType)
                    savedUri = Uri.parse(savedPath.first)
                    val data = retouchEffectData.first()
                    androidx.compose.ui.text.input.AnalyticsGetter.get().a("ig_video_create", SaveImageLogEvent(data))
                }
            }

            // Completion runs on Main with savedUri passed as a holder, and the bitmap is recycled
            // only after execute returns.
            withContext(Dispatchers.Main) {
                // SaveImageCompletion hands the saved photo to the Save screen (editingRepository.saveData),
                // raises exportedEvent and clears the flags.
                SaveImageCompletion(bitmap, kotlin.jvm.internal.Ref.ObjectRef<Uri?>().apply { element = savedUri }, this@AutoRetouchStateHolder).execute()
                bitmap?.recycle()
            }
        }
    }

    /**
     * Ignored while no media is loaded or a save is running. The analytics log runs in its own
     * coroutine. Playback is paused before the permission request so the recorded position does
     * not move, and saving starts only once permission is granted.
     */
    fun export(fragment: Fragment) {
        if (media == null || isSaving()) {
            return
        }

        viewModelScope.launch {
            val data = retouchEffectData.first()
            androidx.compose.ui.text.input.AnalyticsGetter.get().a("videocrop_confirm", ExportLogEvent(this@AutoRetouchStateHolder, data))
        }

        pause()
        runWithWriteExternalStoragePermission(fragment) {
            positionWhenSave = garsaRioHelper.player?.getCurrentPosition2() ?: 0L
            if (media is MediaItem.Video) {
                saveVideo()
            } else {
                saveImage()
            }
        }
    }

    val selectMedia: StateFlow<MediaItem?> = albumRepository.selectedMedia

    /**
     * Returns silently when nothing is selected. The cover is set only if none exists yet, so a
     * repeat call keeps an already cached frame. The config uses the source's own width and
     * height, and the clip setup runs last because it reads the fields set here.
     */
    suspend fun initGarsaRio(adapter: EditChangeCallback, playerContainer: FrameLayout, bgColor: Color) {
        val colorString = ColorUtils.colorToHex(bgColor)
        val media = albumRepository.selectedMedia.first() ?: return
        if (_coverData.value == null) {
            _coverData.value = CoverData(media.uri, null)
        }
        this.media = media
        mediaPropertyInfo = MediaPropertyInfo.readMediaPropertyInfo(media)
        val originWidth = mediaPropertyInfo!!.width
        val originHeight = mediaPropertyInfo!!.height
        garsaRioConfig = GarsaRioConfig(
            originWidth,
            originHeight,
            viewBgColor = colorString,
            enableGarsaRioEffect = GarsaRioEffect.RETOUCH
        )
        garsaRioHelper.initGarsaRio(
            InitGarsaRioListener(this),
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
        // The backup is taken before the default auto-beauty strength is applied, so cancelling
        // returns to the values from before the page opened.
        pageEffectAction.clearAllAction()
        backupRetouchEffect()
        applyDefaultAutoBeautyEffectIfNeeded(effect)
        _showPageStatus.value = Pair(effect, true)
    }

    /**
     * On the first START_TRACKING with an empty page stack, the pre-drag state is pushed as the
     * undo base. Every progress update is applied live, and STOP_TRACKING pushes the final value.
     * For example, dragging smoothing from 20 to 60 records 20 and then 60.
     */
    fun applySelectRetouchEffect(progressInfo: ProgressInfo) {
        if (progressInfo.trackingStatus == TrackingStatus.START_TRACKING && pageEffectAction.isUndoEmpty()) {
            pageEffectAction.perform(_retouchEffectData.value)
        }

        val sourceData = _retouchEffectData.value
        val showEffectPage = showPageStatus.value.first
        val show = showPageStatus.value.second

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

    /**
     * Seeds the history with the page backup (or zeros) the first time, then records the current
     * values. It closes the page, drops the backup and marks the edit as modified.
     */
    fun confirmPageFinalEffect(retouchEffect: RetouchEffect?) {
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

    /**
     * Toggles acne outside the page flow. acneOn true becomes value 0 and false becomes 1, and the
     * result is recorded in the cross-page history.
     */
    fun switchAcneEffect() {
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

        // Re-applies and emits the snapshot from showEffectPage. With no snapshot, the current
        // values stay as they are.
        restoreBackupRetouchEffect()
    }

    /**
     * Only stops a save the helper reports. The inSaveProcessing window alone does not trigger
     * stopSaving.
     */
    fun cancelSave() {
        if (isSaving()) {
            garsaRioHelper.stopSaving()
        }
    }

    /**
     * Applies strength 50 only for video, and only until an auto-beauty page has been confirmed.
     * The value is emitted but not pushed to either undo stack.
     */
    private fun applyDefaultAutoBeautyEffectIfNeeded(onClickRetouchEffect: RetouchEffect) {
        if (!autoBeautyModified && onClickRetouchEffect == RetouchEffect.AUTO_BEAUTY && media is MediaItem.Video) {
            applyRetouchEffect(
                _retouchEffectData.value.withValue(RetouchEffect.AUTO_BEAUTY, 50)
            )
        }
    }

    // Effect strengths are kept as 0-100 and passed to the effects as 0-1.
    internal fun applyRetouchEffect(retouchEffectData: RetouchEffectData, emitData: Boolean = true) {
        val helper = garsaRioHelper

        val autoBeauty = retouchEffectData.autoBeautyValue
        // Each block runs only when the editor and its editHelper are reachable and the effect id
        // is set. Otherwise that value is skipped silently but still emitted at the end. Auto
        // beauty drives several skin parameters as fixed fractions of pct, for example 50 gives
        // pct 0.5, so 4352 receives 0.4.
        helper.arEditor?.takeIf { it.editorRef?.get()?.editHelper != null }?.let { player ->
            val pct = autoBeauty / 100.0f
            helper.skinEffectId?.let { stickerId ->
                (player.findEffect(stickerId) as BeautySkinEffect?)?.run {
                    setBeautyParam(4352, pct * 0.8F)
                    setBeautyParam(4354, pct * 0.0F)
                    setBeautyParam(4355, pct * 0.5F)
                    setBeautyParam(4356, pct * 0.4F)
                    setBeautyParam(4357, pct * 0.7F)
                    setBeautyParam(4359, pct * 0.3F)
                    setBeautyParam(4361, pct * 0.0F)
                    setBeautyParam(4362, pct * 0.3F)
                    setBeautyParam(4363, pct * 0.3F)
                }
            }

            // The makeup suit alpha and the reshape parameter both take pct unscaled.
            helper.makeupEffectId?.let {
                (player.findEffect(it) as MTARBeautyMakeupEffect?)?.applySuitAlpha(pct)
            }

            helper.reshapeEffectId?.let {
                (player.findEffect(it) as BeautyFaceEffect?)?.setBeautyParam(0x1002, pct)
            }
        }

        // slimValue goes to the body effect, with the same fraction set on all three parameters.
        val backgroundBlur = retouchEffectData.slimValue
        helper.bodyEffectId?.let { id ->
            helper.arEditor?.takeIf { it.editorRef?.get()?.editHelper != null }?.let { player ->
                (player.findEffect(id) as BeautySkinEffect?)?.run {
                    val pct = backgroundBlur / 100.0f
                    setBeautyParam(0x1002, pct)
                    setBeautyParam(0x1218, pct)
                    setBeautyParam(0x1219, pct)
                }
            }
        }

        // Smoothing, acne (1 or 0) and darkCirclesValue all target the effect under
        // beautyEffectId, each scaled from 0-100 to 0-1 except acne.
        val skinSmoothing = retouchEffectData.smoothValue
        helper.beautyEffectId?.let { id ->
            helper.arEditor?.takeIf { it.editorRef?.get()?.editHelper != null }?.let { player ->
                (player.findEffect(id) as BeautySkinEffect?)?.setBeautyParam(0x1100, skinSmoothing / 100f)
            }
        }

        val acneOn = retouchEffectData.acneOn
        helper.beautyEffectId?.let { id ->
            helper.arEditor?.takeIf { it.editorRef?.get()?.editHelper != null }?.let { player ->
                (player.findEffect(id) as BeautySkinEffect?)?.setBeautyParam(0x1109, if (acneOn) 1F else 0F)
            }
        }

        val shine = retouchEffectData.darkCirclesValue
        helper.beautyEffectId?.let { id ->
            helper.arEditor?.takeIf { it.editorRef?.get()?.editHelper != null }?.let { player ->
                (player.findEffect(id) as BeautySkinEffect?)?.setBeautyParam(0x1105, shine / 100f)
            }
        }

        // Emitted after the effects are updated. Compare mode passes false so the stored values
        // survive.
        if (emitData) {
            _retouchEffectData.value = retouchEffectData
        }
    }

    /**
     * Needs both media and mediaPropertyInfo. A video keeps its original audio at volume 1.0 and
     * its probed duration, while an image uses a 3000 ms photo clip. Any other media type builds
     * no clip and returns without setup.
     */
    internal suspend fun setupGarsaRioData() {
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
                    oriMusic = MusicValue(1.0F)
                    path = media!!.path
                }
                duration = mediaPropertyInfo!!.duration
            }

            is MediaItem.Image -> {
                mainTrackClip = MTPhotoClip().apply {
                    path = media!!.path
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
            // Builds a center-crop matrix that fits the source size into the output size (0 when
            // the config is absent). updateMatrixFloat then derives the scale values copied onto
            // the clip.
            MatrixUtils.generateCenterCropMatrix(
                config?.outputWidth ?: 0,
                config?.outputHeight ?: 0,
                originWidth,
                originHeight,
                box.matrix
            )
            box.updateMatrixFloat()
            clip.scaleX = box.scaleX
            clip.scaleY = box.scaleY
            clip.width = originWidth
            clip.height = originHeight
            // The clip is set unrotated, unflipped, at speed 1.0 over its full duration, and is
            // handed to the player on Main.
            val rotate = RotateType.ROTATE_0
            clip.fileRotation = rotate.rawValue
            clip.isHorizontalFlipped = false
            clip.isVerticalFlipped = false
            clip.mvRotation = rotate.rawValue.toFloat()
            clip.startTime = 0L
            clip.endTime = duration
            clip.speed = 1.0F
            clip.fileDuration = duration
            withContext(Dispatchers.Main) {
                SetupGarsaRioDataStep(clip, this@AutoRetouchStateHolder).execute()
            }
        }
    }

    fun getExportedEvent(): MutableLiveData<Boolean> {
        return exportedEvent
    }

    fun getAutoBeautyModified() = autoBeautyModified
}
