/*
 * Backs the photo eraser screen: it owns the canvas controller, the active tab, the undo and redo
 * flags, the passersby AI request and the PNG export, and it logs analytics events along the way.
 * The controller exists only after initPEEngine, so undo, redo, mode changes on the canvas and
 * export do nothing on the canvas until then. The tab index is shared between setMode, the
 * passersby request and export: 0 is the classic eraser, 1 the AI eraser and 2 the passersby
 * eraser. Usage flags set while switching tabs later decide which features the export event
 * reports.
 */
package com.nordadex.beautyplusvideo.business.eraser

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.data.repository.AiEraserRepository
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.pixengine.PECanvasController
import com.nordadex.beautyplusvideo.pixengine.mode.eliminate.PEEliminateStateHolder
import com.nordadex.beautyplusvideo.pixengine.util.CommonUtils
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.MediaSaver
import com.nordadex.beautyplusvideo.utils.MediaScanUtil
import com.nordadex.beautyplusvideo.utils.NetworkUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.utils.makeDirs
import com.nordadex.beautyplusvideo.utils.toastShort
import com.nordadex.pixcontainer.PECanvasContainer
import com.nordadex.uikit.safeGet
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import tracking.AnalyticsSource

class EraserStateHolder(
    private val editingRepository: EditingRepository,
    private val albumRepository: AlbumRepository,
    private val billingRepository: BillingRepository,
    private val aiEraserRepository: AiEraserRepository,
) : BasicStateHolder() {
    /**
     * Null until initPEEngine runs; every use goes through a safe call, so calls made before that
     * are silent no-ops.
     */
    var peController: PECanvasController? = null
    val isSaving: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Runs on this holder's viewModelScope; innerSetMode mirrors the tab index into its loadState,
     * and export reads its isStateZero and isStateOne flags.
     */
    val eliminateStateHolder: PEEliminateStateHolder = PEEliminateStateHolder(viewModelScope)

    private val _canRedo: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val canRedo: StateFlow<Boolean> = _canRedo

    private val _canUndo: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val canUndo: StateFlow<Boolean> = _canUndo

    private val _showProTipsBanner: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val showProTipsBanner: StateFlow<Boolean> = _showProTipsBanner

    init {
        // Reads only the first value of the billing flow. When it is true the banner never
        // appears; otherwise the banner shows after 200 ms and hides 3000 ms later, and the
        // impression is logged once per show.
        viewModelScope.launch {
            // 只有未订阅服务的用户才会收到 tips banner
            if(billingRepository.mappedTimeFlow.first()) {
                return@launch
            }

            delay(200)
            _showProTipsBanner.value = true
            analyseHintImpression()

            delay(3000)
            _showProTipsBanner.value = false
        }
    }

    private val _mode: MutableStateFlow<Int> = MutableStateFlow(0)
    val mode: StateFlow<Int> = _mode

    private var lastMode: Int = 0

    /**
     * Delegates to the controller's resetMode and does nothing when there is no controller.
     */
    fun redo() {
        peController?.resetMode()
    }

    /**
     * Delegates to the controller's destroyMode and does nothing when there is no controller.
     */
    fun undo() {
        peController?.destroyMode()
    }

    /**
     * Leaving tab 2 after a successful passersby result marks the classic or traceless variant as
     * used, based on the variant selected at that moment. These flags are never cleared here.
     */
    private fun innerSetMode(mode: Int) {
        // leaving the passersby tab (mode 2) after the passersby eraser has been used
        if(mode != 2 && hasBeenPassByEraser) {
            if(passByEraserMode.value == 0) {
                passByClassic = true
            } else {
                passByTraceless = true
            }
        }
        // The previous tab is saved before it is overwritten, so the passersby request can restore
        // it in its finally block.
        lastMode = _mode.value
        _mode.value = mode
        eliminateStateHolder.loadState.value = mode
    }

    /**
     * Only tabs 0 and 1 produce a func click event, because analyseFuncClick returns early for any
     * mode above 1. Tab 2 logs the traceless variant and starts the AI request.
     */
    fun setMode(mode: Int) {
        mode.let {
            innerSetMode(mode)
        }
        mode.let {
            analyseFuncClick(mode)
        }

        // mode 2: passersby eraser, starts in traceless mode
        if(mode == 2) {
            analysePassByFuncClick(1)
            requestAiPassBy()
        }
    }

    val exportedEvent: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _passByEraserMode: MutableStateFlow<Int> = MutableStateFlow(0)
    val passByEraserMode: StateFlow<Int> = _passByEraserMode

    val isDaubLeftSelected: MutableStateFlow<Boolean> = MutableStateFlow(true)

    val leftProgress: MutableStateFlow<Float> = MutableStateFlow(0.5f)

    val rightProgress: MutableStateFlow<Float> = MutableStateFlow(0.5f)

    val aiProgress: MutableStateFlow<Float> = MutableStateFlow(0.5f)

    val isPassByLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val isUnsavedEditShowing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Empty by default; the analytics calls send whatever value has been assigned to it.
     */
    var taskId: String = ""

    fun analyseFuncClick(mode: Int) {
        if(mode > 1) return

        val func = if(mode == 0) "Classic Eraser" else "AI Eraser"

        AnalyticsGetter.get().logEvent("videoedit_func_click") {
            this.putString("task_id", taskId)
            this.putString("page_name", "首页")
            this.putString("from", "首页功能区")
            this.putString("edit_func", func)
        }
    }

    /**
     * Set only after an AI result with at least two bitmaps; innerSetMode then uses it to set the
     * two variant flags.
     */
    var hasBeenPassByEraser: Boolean = false
    var passByClassic: Boolean = false
    var passByTraceless: Boolean = false

    fun analyseHintClick() {
        AnalyticsGetter.get().logEvent("hint_click") {
            this.putString("page_name", "消除笔")
            this.putString("task_id", AnalyticsSource.taskId)
        }
    }

    fun analyseHintImpression() {
        AnalyticsGetter.get().logEvent("hint_impression") {
            this.putString("page_name", "消除笔")
            this.putString("task_id", taskId)
        }
    }

    fun analysePassByFuncClick(mode: Int) {
        AnalyticsGetter.get().logEvent("videoedit_func_click") {
            this.putString("task_id", taskId)
            this.putString("page_name", "首页")
            this.putString("from", "首页功能区")
            this.putString("edit_func", if(mode == 0) "Passersby Eraser Classic" else "Passersby Eraser Traceless")
        }
    }

    /**
     * Cancelling still runs the request's finally block, so the tab reverts and loading ends just
     * as they do on failure.
     */
    fun cancelPassByEraser() {
        aiPassByJob?.cancel()
        aiPassByJob = null
    }
    private var aiPassByJob: Job? = null

    private fun requestAiPassBy() {
        // Worked case: from tab 0, setMode(2) leaves lastMode at 0. If the request fails, finally
        // calls innerSetMode(0) and the screen returns to tab 0. On success, lastMode is set to 2
        // first, so finally keeps the screen on tab 2.
        aiPassByJob = viewModelScope.launch(Dispatchers.Main) {
            try {
                if (NetworkUtil.isNetworkEnable(App.context)) {
                    isPassByLoading.value = true

                    // The canvas is captured off the main thread. A null capture shows the server
                    // error toast and returns, and finally still runs.
                    val currentBitmap = withContext(Dispatchers.IO) {
                        peController?.captureBitmap(false)
                    } ?: run {
                        NetworkUtil.showServerErrorToast(App.context)
                        return@launch
                    }

                    val resultBitmap = withContext(Dispatchers.IO) {
                        aiEraserRepository.requestAiPassBy(this, currentBitmap)
                    }

                    // Elvis binds tighter than the comparison, so this reads (size or 0) > 1. A
                    // list of two or more is accepted, an empty list means no passersby were
                    // found, and null or a single bitmap falls through to the network error toast.
                    if (resultBitmap?.size ?: 0 > 1) {
                        hasBeenPassByEraser = true
                        lastMode = _mode.value

                        aiPassByResultBitmap = resultBitmap
                        // Selects the traceless variant, index 1, and pushes that bitmap to the
                        // canvas.
                        this@EraserStateHolder.setPassByEraserMode(1)
                    }  else if (resultBitmap?.isEmpty() == true) {
                        App.context.getString(R.string.copy_no_passby_toast).toastShort()
                    } else {
                        NetworkUtil.showNetworkErrorToast()
                    }
                } else {
                    NetworkUtil.showNetworkErrorToast()
                }
            } finally {
                innerSetMode(lastMode)
                aiPassByJob = null
                isPassByLoading.value = false
            }
        }
    }

    /**
     * Holds the variant bitmaps indexed by passByEraserMode: index 0 is classic and index 1 is
     * traceless.
     */
    private var aiPassByResultBitmap: List<Bitmap>? = null

    /**
     * The flow always updates. The canvas changes only when a result list exists, safeGet returns
     * a bitmap for this index and a current mode is set.
     */
    fun setPassByEraserMode(mode: Int) {
        _passByEraserMode.value = mode

        // change bitmap when change mode
        aiPassByResultBitmap?.safeGet(mode)?.let {
            peController?.currentMode?.onBitmapChanged(it)
        }
    }

    fun exportPicture(fragment: Fragment) {
        // Example: using the classic eraser and then leaving tab 2 on traceless gives "Classic
        // Eraser:1;Passersby Eraser Traceless:1".
        val funcList = arrayListOf<String>()
        if(eliminateStateHolder.isStateZero) {
            funcList.add("Classic Eraser:1")
        }
        if(eliminateStateHolder.isStateOne) {
            funcList.add("AI Eraser:1")
        }
        if(passByClassic) {
            funcList.add("Passersby Eraser Classic:1")
        }
        if(passByTraceless) {
            funcList.add("Passersby Eraser Traceless:1")
        }

        // 当用户没有在页面点过切换功能栏，利用初始选择作为功能标识
        if(funcList.isEmpty()) {
            if(mode.value == 0) {
                funcList.add("Classic Eraser:1")
            } else if (mode.value == 1) {
                funcList.add("AI Eraser:1")
            } else if (passByEraserMode.value == 0) {
                funcList.add("Passersby Eraser Classic:1")
            } else {
                funcList.add("Passersby Eraser Traceless:1")
            }
        }
        val editFuncAnalyseVal = funcList.joinToString(";")

        AnalyticsGetter.get().logEvent("videocrop_confirm") {
            this.putString("task_id", taskId)
            this.putString("page_name", "首页")
            this.putString("module_id", "")
            this.putString("from", "图片编辑")
            this.putString("cut_sub_function_bar", editFuncAnalyseVal)
        }

        // Only defined here; it runs through the permission helper's callback below.
        val onPermissionGranted = {
            this@EraserStateHolder.viewModelScope.launch(Dispatchers.Main) {
                isSaving.value = true
                // Every early exit resets isSaving, so the saving state ends even when nothing is
                // written.
                val bitmap = peController?.captureBitmap(false) ?: run {
                    isSaving.value = false
                    return@launch
                }

                if (bitmap.width <= 0 || bitmap.height <= 0) {
                    isSaving.value = false
                    return@launch
                }

                val path = PathUtils.getImageCachePath()
                val fileResult = withContext(Dispatchers.IO) { File(path).makeDirs() }
                // The && short-circuits, so saving is not attempted when directory creation fails.
                val saveResult = fileResult && withContext(Dispatchers.IO) { BitmapUtils.saveBitmap(bitmap, path, 100, Bitmap.CompressFormat.PNG) }

                if (!fileResult || !saveResult) {
                    isSaving.value = false
                    return@launch
                }

                // The first value of the scan result is parsed as the saved image's Uri and
                // stored, together with the bitmap size, for the save step.
                val mediaResult = MediaScanUtil.flushPhoto(path, MediaSaver.MimeType.PNG)
                editingRepository.saveManager = SaveData(type = MediaType.IMAGE, saveUri = Uri.parse(mediaResult.first), width = bitmap.width, height = bitmap.height)

                // Observers receive true once the image has been written and registered.
                exportedEvent.value = true

                AnalyticsGetter.get().logEvent("ig_video_create") {
                    this.putString("task_id", taskId)
                    this.putLong("video_id", System.currentTimeMillis())
                    this.putString("from", "")
                    this.putInt("save_time", 0)
                    this.putInt("media_time", 0)
                    this.putInt("video_number", 0)
                    this.putInt("picture_number", 1)
                    this.putString("resolution", "1080p")
                    this.putInt("screen_type", 0)
                    this.putInt("category", 2)
                    this.putString("position", "首页")
                    this.putString("edit_func", editFuncAnalyseVal)
                }

                isSaving.value = false
            }
        }

        runWithWriteExternalStoragePermission(fragment) {
            onPermissionGranted()
        }
    }

    /**
     * Returns false when there is no controller or no current mode.
     */
    fun hasBeenModified(): Boolean {
        return peController?.currentMode?.isActive() ?: false
    }

    /**
     * Takes only the first emission of the selected media. A null media item yields null, and
     * decoding runs on the IO dispatcher.
     */
    suspend fun getSelectedImage(context: Context): Bitmap? {
        return withContext(Dispatchers.IO) {
            albumRepository.selectedMedia.map {
                it?.let { media ->
                    CommonUtils.getImageBitmapByUri(media.uri, context, Bitmap.Config.ARGB_8888)
                }
            }.first()
        }
    }

    fun initPEEngine(peCanvasContainer: PECanvasContainer) {
        // Reusing the same container keeps the existing controller, its mode and its flows
        // unchanged.
        if(peController != null && peController?.canvasContainer == peCanvasContainer) {
            return
        }

        // The previous controller's mode and environment are released before they are replaced.
        peController?.apply {
            currentMode?.release()
            environment.release()
        }

        // The new controller is assigned right away, but bitmap, mode and undo/redo flows are
        // attached only after the image loads. When no image is selected, none of them are
        // attached and canUndo and canRedo stay false.
        PECanvasController(peCanvasContainer, peCanvasContainer.context).also { controller ->
            viewModelScope.launch(Dispatchers.Main) {
                getSelectedImage(App.context)?.let {
                    controller.setBitmap(it)
                    controller.setMode(PECanvasController.EffectMode.EliminateListener(eliminateStateHolder))
                    controller.setRedoFlow(_canRedo)
                    controller.setUndoFlow(_canUndo)
                }
            }
        }.also {
            peController = it
        }
    }

    /**
     * Releases the controller the same way initPEEngine does when it replaces one.
     */
    override fun onCleared() {
        super.onCleared()
        peController?.apply {
            currentMode?.release()
            environment.release()
        }
    }
}
