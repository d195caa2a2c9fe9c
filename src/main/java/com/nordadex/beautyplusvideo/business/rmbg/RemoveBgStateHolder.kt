/*
 * Holds the state for the background-removal screen, working on whichever image or video is
 * selected in AlbumRepository. Removal requests run on viewModelScope and each emission from a
 * repository flow moves a 0–100 progress value. Image results stay in ImageRemoveBgRepository's
 * bitmap flows, while the video result is a file path held in _afterProcessVideoPath. Export picks
 * the image or video path from the current selection and runs only after write-storage permission
 * is granted. onExported then passes saveData to EditingRepository, and onCleared recycles and
 * clears the repository bitmaps.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.ExoPlayer
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.ImageRemoveBgRepository
import com.nordadex.beautyplusvideo.data.repository.VideoRemoveBgRepository
import com.nordadex.beautyplusvideo.utils.NetworkUtil
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * The selected media in albumRepository decides what is processed and exported, and
 * editingRepository receives the save result once an export counts.
 */
class RemoveBgStateHolder(
    private val imageRemoveBgRepository: ImageRemoveBgRepository,
    private val videoRemoveBgRepository: VideoRemoveBgRepository,
    private val albumRepository: AlbumRepository,
    internal val editingRepository: EditingRepository
) : BasicStateHolder() {
    /**
     * Starts at page 0, and updatePageIndex overwrites it without any range check.
     */
    private val _pageIndexFlow = MutableStateFlow(0)
    val pageIndexFlow: StateFlow<Int> = _pageIndexFlow

    /**
     * Set only by configExoPlayer; onExported reads its duration and uses 0 when no player has
     * been configured.
     */
    internal var exoPlayer: ExoPlayer? = null

    private var lastSaveUri: Uri? = null

    /**
     * Holds the running video request so that a new call can cancel it before launching the next
     * one.
     */
    private var removeBgJob: Job? = null

    /**
     * Stays null until a video result is written, and requestVideoRemoveBg returns early while it
     * names a file that exists, so a processed video is reused.
     */
    internal val _afterProcessVideoPath = MutableStateFlow<String?>(null)
    val afterProcessVideoPath: StateFlow<String?> = _afterProcessVideoPath

    /**
     * Starts false and is posted true only from onExported.
     */
    val exportedEvent = MutableLiveData<Boolean>(false)

    /**
     * Never assigned in this class, so it stays null until other code in the module sets it after
     * saving.
     */
    internal var saveData: SaveData? = null

    internal val media: StateFlow<MediaItem?> = albumRepository.selectedMedia

    /**
     * 上一次处理的Bitmap
     */
    val lastRemoveBgBitmap: StateFlow<Bitmap?> = imageRemoveBgRepository.resultFlow

    /**
     * 上一次原始图的Bitmap
     */
    val lastOriginalBitmap: StateFlow<Bitmap?> = imageRemoveBgRepository.bitmapFlow

    /**
     * WhileSubscribed follows the selected media only while something collects it, and it starts
     * from null.
     */
    val lastOriginalUri = media.map { it?.uri }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    internal val _removeBgProgress = MutableStateFlow(0)
    val removeBgProgress: StateFlow<Int> = _removeBgProgress

    /**
     * Set true by requestHandler or by a missing network, and never reset to false here.
     */
    val isRemoveBgFailure = MutableStateFlow(false)

    /**
     * 需要手动回收Bitmap
     */
    var needRecycleBitmap = true

    /**
     * Used only by the video request: any uncaught exception there is logged, printed and marks
     * the removal as failed.
     */
    private val requestHandler = CallbackExceptionHandler { _, throwable ->
        com.nordadex.konnect.logger.Logger.e(TAG) { "request remove bg failed" }
        throwable.printStackTrace()
        isRemoveBgFailure.value = true
    }

    /**
     * The image request uses this handler, which logs the message through LogExceptionHandler and
     * then prints the stack trace, but never sets isRemoveBgFailure.
     */
    private val exceptionHandler =  CallbackExceptionHandler2(LogExceptionHandler())

    /**
     * first() takes the current value of the StateFlow, and the result is null when the selection
     * is a video or empty.
     */
    private suspend fun getSelectedImage(): Uri? =
        albumRepository.selectedMedia.map { (it as? MediaItem.Image)?.uri }.first()

    /**
     * A null selection is not an Image, so export and analyseVideoConfirm treat it as video.
     */
    fun isSelectImage(): Boolean = albumRepository.selectedMedia.value is MediaItem.Image

    fun configExoPlayer(player: ExoPlayer) {
        exoPlayer = player
    }

    fun setProgress(progress: Int) {
        _removeBgProgress.value = progress
    }

    fun export(fragment: Fragment) {
        if (isSelectImage()) {
            exportPicture(fragment)
        } else {
            exportVideo(fragment)
        }
    }

    /**
     * The work runs on Main inside the permission callback, and nothing is exported while no
     * result bitmap exists.
     */
    fun exportPicture(fragment: Fragment) {
        runWithWriteExternalStoragePermission(fragment) {
            viewModelScope.launch(Dispatchers.Main) {
                lastRemoveBgBitmap.value ?: return@launch
                exportPicture()
            }
        }
    }

    /**
     * The export is skipped while there is no processed video path.
     */
    fun exportVideo(fragment: Fragment) {
        runWithWriteExternalStoragePermission(fragment) {
            viewModelScope.launch {
                afterProcessVideoPath.value ?: return@launch
                exportVideo()
            }
        }
    }

    /**
     * The analytics event is logged whether or not the save result counted as exported.
     */
    internal fun onExported() {
        viewModelScope.launch {
            // only a save result that points to a real path counts as exported
            saveData?.takeIf { it.saveUri.path != null }?.let {
                editingRepository.saveData = saveData
                exportedEvent.postValue(true)
            }
            val duration = exoPlayer?.duration ?: 0L
            androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("ig_video_create") {
                putString("duration", duration.toString())
            }
        }
    }

    /**
     * Each bitmap is recycled before its flow is nulled, because after nulling no reference to it
     * is left here.
     */
    override fun onCleared() {
        super.onCleared()
        if (needRecycleBitmap) {
            imageRemoveBgRepository.mutableBitmapFlow.value?.recycle()
        }
        // The flows are cleared even when recycling is turned off, so later readers of the
        // repository get null instead of this screen's bitmaps.
        imageRemoveBgRepository.mutableBitmapFlow.value = null
        if (needRecycleBitmap) {
            imageRemoveBgRepository.mutableResultFlow.value?.recycle()
        }
        imageRemoveBgRepository.mutableResultFlow.value = null
    }

    fun updatePageIndex(index: Int) {
        this._pageIndexFlow.value = index
    }

    /**
     * Returns without doing anything when the selection is not an image.
     */
    fun requestImageRemoveBg() {
        // Default dispatcher, and failures are only logged through exceptionHandler.
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            val uri = getSelectedImage() ?: return@launch
            val requestFlow =
                imageRemoveBgRepository.requestRemoveBg(this@launch, uri)
            // Each state moves the progress (upload 1..34, queue up to 66, download up to 99,
            // Success 100) before the mask is applied below; a Failure marks the request failed.
            // The queue's simulated progress starts where the upload ends.
            val progressCollector = RemoveBgProgressCollector(Ref.ObjectRef(), Ref.BooleanRef(), Ref.IntRef(),
                this@RemoveBgStateHolder, this, Ref.IntRef().apply { element = UPLOAD_PROGRESS })
            requestFlow.onEach { progressCollector.emit(it) }
                .collect(ByteArrayMappingCollector(FlowCollector { bytes ->
                    bytes ?: return@FlowCollector
                    // A null payload is skipped, so progress stays below 100 and no mask is
                    // applied.
                    MaskCutoutCollector(this@RemoveBgStateHolder).emit(bytes)
                    setProgress(FINISH_PROGRESS)
                }))
        }
    }

    fun requestVideoRemoveBg() {
        // The non-empty check comes before File(...), which lets the !! on the path hold.
        if (!_afterProcessVideoPath.value.isNullOrEmpty() && File(afterProcessVideoPath.value!!).exists()) {
            return
        }
        // Cancelling first stops two requests from writing progress or output at the same time.
        removeBgJob?.cancel()
        removeBgJob = viewModelScope.launch(Dispatchers.Default + requestHandler) {
            val uri = withContext(Dispatchers.IO) {
                media.value?.uri
            } ?: return@launch
            var progress = 0
            var isStarted = false
            var nextProgress = UPLOAD_PROGRESS
            // Without a network the request fails at once, before any upload is made.
            if (!NetworkUtil.isNetworkEnable(App.context)) {
                isRemoveBgFailure.value = true
                return@launch
            }
            val requestFlow =
                videoRemoveBgRepository.removeBg(this, uri)
            // Same staging as the image request: 1, 34, 66, then 99; the Success bytes are written
            // to the cache file that becomes the output path, finishing at 100.
            requestFlow.onEach {
                // the first emission starts the progress, each later one moves it to the next stage
                if (!isStarted) {
                    isStarted = true
                    progress = START_PROGRESS
                } else {
                    progress = nextProgress
                    // Worked numbers: emissions one to four set 1, 34, 66 and 99, and every later
                    // emission keeps it at 99 until the bytes are written.
                    nextProgress = when (nextProgress) {
                        UPLOAD_PROGRESS -> PROCESS_PROGRESS
                        else -> DOWNLOAD_PROGRESS
                    }
                }
                setProgress(progress)
            }
                .collect(NetworkBytesCollector(FlowCollector { bytes ->
                    bytes ?: return@FlowCollector
                    CacheFileCollector(this@RemoveBgStateHolder, this).emit(bytes)
                    setProgress(FINISH_PROGRESS)
                }, this@RemoveBgStateHolder))
        }
    }

    /**
     * Replaces the result without recycling the previous bitmap.
     */
    fun updateRemoveBgBitmap(bitmap: Bitmap?) {
        imageRemoveBgRepository.mutableResultFlow.value = bitmap
    }

    fun updateOriginalBgBitmap(bitmap: Bitmap?) {
        imageRemoveBgRepository.mutableBitmapFlow.value = bitmap
    }

    fun analyseVideoConfirm() {
        val analytics = androidx.compose.ui.text.input.AnalyticsGetter.get()
        if (isSelectImage()) {
            analytics.logEvent("videocrop_confirm") { putString("type", "photo") }
        } else {
            analytics.logEvent("videocrop_confirm") { putString("type", "video") }
        }
    }

    /**
     * Keyed by CoroutineExceptionHandler, so the coroutine context finds this lambda as the
     * handler for uncaught exceptions.
     */
    private class CallbackExceptionHandler(val block: (coroutineContext: CoroutineContext, throwable: Throwable) -> Unit) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            block.invoke(context, exception)
        }
    }

    companion object {
        const val TAG = "RemoveBg"
        /**
         * Progress stages: the first emission sets 1, and 100 is set only after the result has
         * been applied.
         */
        private const val START_PROGRESS = 1
        private const val UPLOAD_PROGRESS = 34
        private const val PROCESS_PROGRESS = 66
        private const val DOWNLOAD_PROGRESS = 99
        private const val FINISH_PROGRESS = 100
    }

    private class LogExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            com.nordadex.konnect.logger.Logger.e(TAG) { "launch exception : ${exception.message} " }
        }
    }

    /**
     * Delegates to the optional next handler first, then prints the stack trace.
     */
    private class CallbackExceptionHandler2(private val nextHandler: CoroutineExceptionHandler? = null) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            nextHandler?.handleException(context, exception)
            exception.printStackTrace()
        }
    }
}
