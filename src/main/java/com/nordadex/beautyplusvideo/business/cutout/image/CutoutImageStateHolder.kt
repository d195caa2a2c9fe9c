/*
 * Drives the image cutout screen by linking the selected album image to a canvas controller that
 * runs segment editing, then exporting the result as a PNG. The constructor seeds the cutout
 * repository and the segment state holder from the remove-background repository's current values.
 * initPEEngine then builds the controller and loads the bitmap into it. From then on, undo, redo,
 * hasBeenModified and exportPicture all act on that controller. A looping guide video and a
 * persisted need_show_guide flag control whether the helper overlay appears, and analytics events
 * are logged on hint display, hint tap and export.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.TextureView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.business.cutout.CutoutStateHolder
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CutoutRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.ImageRemoveBgRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.pixengine.PECanvasController
import com.nordadex.beautyplusvideo.pixengine.mode.segment.PESegmentStateHolder
import com.nordadex.beautyplusvideo.pixengine.util.CommonUtils
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.MediaSaver
import com.nordadex.beautyplusvideo.utils.MediaScanUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.utils.makeDirs
import com.nordadex.pixcontainer.PECanvasContainer
import analytics.AnalyticsSource
import datastore.booleanPreference
import datastore.writeValue
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CutoutImageStateHolder(
    val cutoutImageRepository: CutoutRepository,
    val editingRepository: EditingRepository,
    private val albumRepository: AlbumRepository,
    private val imageRemoveBgRepository: ImageRemoveBgRepository,
    private val billingRepository: BillingRepository,
) : CutoutStateHolder() {

    /**
     * Null until initPEEngine runs; every method that uses it checks for null first, so calls made
     * before the engine is set up do nothing or return false.
     */
    var peController: PECanvasController? = null

    private val _showProTipsBanner = MutableStateFlow(false)
    val showProTipsBanner: StateFlow<Boolean> = _showProTipsBanner

    /**
     * Set to true only once an export has saved its PNG and stored the SaveData; nothing in this
     * class sets it back to false.
     */
    val exportedEvent = MutableLiveData(false)

    val leftProgress = MutableStateFlow(0.5f)

    val rightProgress = MutableStateFlow(0.5f)

    val isUnsavedEditShowing = MutableStateFlow(false)

    //是否正在保存中
    val isSaving = MutableStateFlow(false)

    /**
     * Shares the view model's scope, so its coroutines are cancelled when this holder is cleared.
     */
    val peSegmentStateHolder = PESegmentStateHolder(viewModelScope)

    private val _canRedo = MutableStateFlow(false)
    val canRedo: StateFlow<Boolean> = _canRedo

    private val _canUndo = MutableStateFlow(false)
    val canUndo: StateFlow<Boolean> = _canUndo

    init {
        // Takes a snapshot of the remove-background results at construction time; later emissions
        // from those flows are not copied over.
        cutoutImageRepository.maskState.value = imageRemoveBgRepository.resultFlow.value
        cutoutImageRepository.imageState.value = imageRemoveBgRepository.bitmapFlow.value
        // Reads the mask only after the two repository states above have been seeded, and marks
        // the segment holder as processing.
        peSegmentStateHolder.maskBitmap.value = cutoutImageRepository.maskStateFlow.value
        peSegmentStateHolder.isProcessing.value = true

        viewModelScope.launch {
            // If the first value of mappedTimeFlow is true, the banner is never shown.
            if (billingRepository.mappedTimeFlow.first()) {
                return@launch
            }
            // The banner shows about 200 ms after construction and hides about 3000 ms later, with
            // the impression logged as it appears.
            delay(200)
            _showProTipsBanner.value = true
            analyseHintImpression()
            delay(3000)
            _showProTipsBanner.value = false
        }

        // Can only switch the helper on; a false result leaves _showCutoutHelper unchanged.
        isNeedShowGuide(200) {
            if (it) {
                _showCutoutHelper.value = true
            }
        }
    }

    /**
     * Returns null if no media is selected or if decoding the URI gives no bitmap. Only the first
     * value of selectedMedia is used, and decoding runs on the IO dispatcher.
     */
    suspend fun getSelectedImage(context: Context): Bitmap? {
        return withContext(Dispatchers.IO) {
            albumRepository.selectedMedia.map { imgItem ->
                imgItem?.let {
                    CommonUtils.getImageBitmapByUri(it.uri, context, Bitmap.Config.ARGB_8888)
                }
            }.first()
        }
    }

    /**
     * The checks run in order, so a pending loading modify takes priority over a normal one; with
     * neither pending, the source is CUTOUT_ASSISTED.
     */
    fun getSubAnalyticsSource(): SubAnalyticsSource {
        return when {
            peSegmentStateHolder.hasPendingLoadingModify -> SubAnalyticsSource.CUTOUT_MANUAL
            peSegmentStateHolder.hasPendingNormalModify -> SubAnalyticsSource.CUTOUT_AUTO
            else -> SubAnalyticsSource.CUTOUT_ASSISTED
        }
    }

    fun initPEEngine(peCanvasContainer: PECanvasContainer) {
        // Builds a new controller only when none exists or when a different container is passed,
        // so calling this again with the same container keeps the current controller and its
        // edits.
        if (peController == null || peController?.canvasContainer != peCanvasContainer) {
            peController = PECanvasController(peCanvasContainer, peCanvasContainer.context).also {
                // The bitmap loads asynchronously; if it is null, the controller is kept without a
                // bitmap, a mode, or the undo and redo flows.
                viewModelScope.launch(Dispatchers.Main) {
                    getSelectedImage(App.getContext())?.let { it1 ->
                        it.setBitmap(it1)
                        // The segment mode and the undo/redo flows are attached only after
                        // setBitmap, which keeps canUndo and canRedo in step with this controller.
                        it.setMode(PECanvasController.EffectMode.SegmentListener(this@CutoutImageStateHolder.peSegmentStateHolder))
                        it.setRedoFlow(this@CutoutImageStateHolder._canRedo)
                        it.setUndoFlow(this@CutoutImageStateHolder._canUndo)
                    }
                }
            }
        }
    }

    /**
     * 是否要展示抠图引导
     */
    fun isNeedShowGuide(delayTime: Long = 0L, callback: (Boolean) -> Unit) {
        // The delay runs inside the IO context before the preference is read, and the callback
        // always runs on the main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                delay(delayTime)
                // Reads only the first value of need_show_guide, passing true as the second
                // argument; setShowCutoutHelper(false) writes false to this key.
                cutoutImageRepository.cutoutPreferences.dataStore.booleanPreference("need_show_guide", true).first()
            }
            callback(result)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the current mode and the environment but leaves peController pointing at the
        // released controller.
        peController?.run {
            currentMode?.release()
            environment.release()
        }
        videoPlayer?.release()
    }

    fun undo() {
        peController?.destroyMode()
    }

    /**
     * Redo resets the controller's mode; availability comes from the _canRedo flow that
     * initPEEngine handed to the controller.
     */
    fun redo() {
        peController?.resetMode()
    }

    //////////////////////////// 引导视频相关 start////////////////////////////////////////

    /**
     * 是否显示手部抠图引导视频窗口
     */
    private val _showCutoutHelper = MutableStateFlow(false)
    val showCutoutHelper: StateFlow<Boolean> = _showCutoutHelper

    /**
     * 引导视频播放
     */
    private var videoPlayer: ExoPlayer? = null

    /**
     * 引导视频View
     */
    private var textureView: TextureView? = null

    /**
     * 初始化引导视频播放器
     */
    fun initGuidePlayer(context: Context) {
        // Creates the player once; later calls reuse it until onCleared releases it.
        if (videoPlayer == null) {
            videoPlayer = ExoPlayer.Builder(context)
                .build()
                .apply { setRepeatMode(1) }
        }
    }

    /**
     * 准备引导视频播放器
     */
    fun prepareGuidePlayer(textureView: TextureView) {
        // Does nothing if initGuidePlayer has not created the player yet.
        videoPlayer?.run {
            // Detaches the previously stored view before attaching the new one, so the player
            // renders to only one TextureView at a time.
            clearVideoTextureView(this@CutoutImageStateHolder.textureView)
            setVideoTextureView(textureView)
            this@CutoutImageStateHolder.textureView = textureView

            // The clip is chosen from the segment holder's isEnabled value when this is called,
            // with cutout_guide_add when enabled and cutout_guide_delete otherwise.
            val mediaItem = if (peSegmentStateHolder.isEnabled.value) {
                MediaItem.fromUri(Uri.parse("file:///android_asset/guide_videos/cutout_guide_add.mp4"))
            } else {
                MediaItem.fromUri(Uri.parse("file:///android_asset/guide_videos/cutout_guide_delete.mp4"))
            }

            setMediaItem(mediaItem)
            setPlayWhenReady(true)
            prepare()
        }
    }

    /**
     * 保存是否需要展示引导
     */
    fun setNeedShowGuide(value: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            cutoutImageRepository.cutoutPreferences.dataStore.writeValue("need_show_guide", value)
        }
    }

    /**
     * 设置是否显示抠图引导，隐藏时停止引导视频并不再展示
     */
    fun setShowCutoutHelper(isShow: Boolean) {
        // Hiding stops playback on the main dispatcher and saves need_show_guide as false, so
        // later isNeedShowGuide checks report false; showing leaves the preference unchanged.
        if (!isShow) {
            viewModelScope.launch(Dispatchers.Main) {
                videoPlayer?.run {
                    pause()
                    stop()
                }
            }
            setNeedShowGuide(false)
        }
        _showCutoutHelper.value = isShow
    }

    //////////////////////////// 引导视频相关 end////////////////////////////////////////

    /**
     * 分析：点击
     */
    fun analyseHintClick() {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("hint_click") {
            putString("page_name", "手动抠图")
            putString("task_id", AnalyticsSource.taskId)
        }
    }

    /**
     * 分析：展示
     */
    fun analyseHintImpression() {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("hint_impression") {
            putString("page_name", "手动抠图")
            putString("task_id", AnalyticsSource.taskId)
        }
    }

    /**
     * 分析：点击保存
     */
    private fun analyseExportPictureClick() {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videocrop_confirm") {
            putString("task_id", AnalyticsSource.taskId)
            putString("page_name", "首页")
            putString("module_id", "")
            putString("from", "图片编辑")
            // For example, a pending loading modify with no normal modify gives the two entries 1
            // and 0, in that order.
            putString(
                "cut_sub_function_bar",
                "手动抠图:${if (peSegmentStateHolder.hasPendingLoadingModify) 1 else 0};智能抠图:${if (peSegmentStateHolder.hasPendingNormalModify) 1 else 0}"
            )
        }
    }

    /**
     * 分析：导出图片
     */
    private fun analyseExportPicture() {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("ig_video_create") {
            putString("task_id", AnalyticsSource.taskId)   //	任务 ID
            // Uses the current time in milliseconds as the id, so two exports get different values
            // unless they fall within the same millisecond.
            putLong("video_id", System.currentTimeMillis())            //	视频 ID
            putString("from", "")
            putInt("save_time", 0)
            putInt("media_time", 0)
            putInt("video_number", 0)                 //	视频个数
            putInt("picture_number", 1)               //	图片个数
            putString("resolution", "1080p")             //	分辨率档位
            putInt("screen_type", 0)
            putInt("category", 2)
            putString("position", "首页")
            // Lists the flags in the opposite order to analyseExportPictureClick, with the normal
            // modify flag first.
            putString(
                "edit_func",
                "智能抠图:${if (peSegmentStateHolder.hasPendingNormalModify) 1 else 0};手动抠图:${if (peSegmentStateHolder.hasPendingLoadingModify) 1 else 0}"
            )
        }
    }

    fun exportPicture(fragment: Fragment) {
        // The click is logged before the permission request, so it is recorded even if permission
        // is denied.
        analyseExportPictureClick()

        runWithWriteExternalStoragePermission(fragment) {
            this@CutoutImageStateHolder.viewModelScope.launch {
                isSaving.value = true
                // Each failure path below clears isSaving and ends without setting exportedEvent
                // or touching saveManager.
                val controller = peController ?: run {
                    isSaving.value = false
                    return@launch
                }
                val bitmap =
                    controller.captureBitmap(false) ?: run {
                        isSaving.value = false
                        return@launch
                    }
                // A zero-sized capture is rejected before anything is written to disk.
                if (bitmap.width <= 0 || bitmap.height <= 0) {
                    isSaving.value = false
                    return@launch
                }
                val path: String = PathUtils.getImageCachePath()
                if (!File(path).makeDirs()) {
                    isSaving.value = false
                    return@launch
                }
                // Saves as PNG with quality 100 into the image cache path; a false result from
                // saveBitmap ends the export.
                if (!BitmapUtils.saveBitmap(bitmap, path, 100, Bitmap.CompressFormat.PNG)) {
                    isSaving.value = false
                    return@launch
                }

                // The URI comes from the first element of the pair that flushPhoto returns for the
                // saved file.
                val uri = Uri.parse(MediaScanUtil.flushPhoto(path, MediaSaver.MimeType.PNG).first)

                // The saveManager is assigned before exportedEvent fires, so observers reacting to
                // the event can read the new SaveData with the bitmap's dimensions.
                editingRepository.run {
                    saveManager = SaveData(
                        MediaType.IMAGE,
                        uri,
                        bitmap.width,
                        bitmap.height,
                    )
                }
                exportedEvent.value = true
                analyseExportPicture()
                isSaving.value = false
            }
        }
    }


    /**
     * Returns false when there is no controller or no current mode; otherwise returns the mode's
     * isActive result.
     */
    fun hasBeenModified(): Boolean = peController?.currentMode?.isActive() ?: false
}
