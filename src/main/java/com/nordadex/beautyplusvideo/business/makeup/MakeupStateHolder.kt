/*
 * Drives a makeup editing screen: it loads the album's selected photo or video into a GarsaRio
 * player, applies a chosen makeup material at an adjustable intensity, and exports the result to
 * the gallery. initGarsaRio must run first, because it sets media, mediaPropertyInfo and
 * garsaRioConfig, which setup, export and saving read. Picking a material goes through clickItem;
 * a material not yet downloaded is remembered, and the makeupData collector in init selects it
 * once a re-emitted list shows it downloaded. Viewed material ids are packed into impressionKeys
 * and flushed by a 10 s timer, when the slots overflow, and in destroy.
 */
package com.nordadex.beautyplusvideo.business.makeup

import com.nordadex.beautyplusvideo.garsario.EditChangeCallback
import analytics.AnalyticsSource
import android.graphics.Bitmap
import android.net.Uri
import android.util.Range
import android.widget.FrameLayout
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvozo.library.mtmediakit.model.MusicValue
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem.Image
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem.Video
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.makeup.MakeupRepository
import com.nordadex.beautyplusvideo.garsario.MatrixBox
import com.nordadex.beautyplusvideo.garsario.GarsaRioConfig
import com.nordadex.beautyplusvideo.garsario.GarsaRioEffect
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper
import com.nordadex.beautyplusvideo.garsario.MediaPropertyInfo
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.garsario.RotateType
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.MatrixUtils
import com.nordadex.beautyplusvideo.utils.MediaSaver
import com.nordadex.beautyplusvideo.utils.MediaScanUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.utils.makeDirs
import java.io.File
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps the per-material intensity in progressMap and mirrors the selection, playback and saving
 * state in StateFlows for the UI.
 */
internal class MakeupStateHolder(
  internal val editingRepository: EditingRepository,
  private val albumRepository: AlbumRepository,
  private val makeupRepository: MakeupRepository,
  internal val billingRepository: BillingRepository
) : BasicStateHolder() {

  /**
   * Returns early when no media is loaded yet or a save is already running. Playback is paused
   * before the permission request. Inside it, a Video goes to saveVideo and every other media item
   * goes to saveImage. Passing false for needTrackConfirmEvent skips the confirm event.
   */
  fun export(fragment: Fragment, needTrackConfirmEvent: Boolean = true) {
    if (media == null || isSaving()) {
      return
    }
    if (needTrackConfirmEvent) {
      AnalyticsGetter.get().a("videocrop_confirm") {
        putString("task_id", AnalyticsSource.taskId)
        putString("page_name", "首页")
        putString("module_id", "")
        putString("from", if (media is Video) "视频编辑" else "图片编辑")
        putString("cut_sub_function_bar", "美妆")
      }
    }
    pause()
    runWithWriteExternalStoragePermission(fragment) {
      if (media is Video) {
        saveVideo()
      } else {
        saveImage()
      }
    }
  }

  /**
   * Set only by initGarsaRio and null until then, so export and saveImage return at once before
   * setup.
   */
  internal var media: MediaItem? = null
  val selectMedia: StateFlow<MediaItem?> = albumRepository.selectedMedia
  internal val _showProTipsBanner = MutableStateFlow(false)
  val showProTipsBanner: StateFlow<Boolean> = _showProTipsBanner

  private val _showUnSaveDialog = MutableStateFlow(false)
  val showUnSaveDialog: StateFlow<Boolean> = _showUnSaveDialog

  private var mediaPropertyInfo: MediaPropertyInfo? = null
  private var garsaRioConfig: GarsaRioConfig? = null
  internal val garsaRioHelper by lazy {
    GarsaRioHelper()
  }

  internal val _videoCurrPos = MutableStateFlow(0L)
  val videoCurrPos: StateFlow<Long> = _videoCurrPos

  internal val _videoDuration = MutableStateFlow(0L)
  val videoDuration: StateFlow<Long> = _videoDuration
  internal val _isPlaying = MutableStateFlow(false)
  val isPlaying: StateFlow<Boolean> = _isPlaying

  internal val _showSaveLoading = MutableStateFlow(false)
  val showSaveLoading: StateFlow<Boolean> = _showSaveLoading

  internal val _saveProgress = MutableStateFlow(0f)
  val saveProgress: StateFlow<Float> = _saveProgress

  /**
   * Only the material list is passed through; the download progress and success flows just cause
   * the same list to be emitted again, so each progress tick or finished download re-delivers it.
   * The collector in init keeps this subscribed while the scope is active, and the initial value
   * is an empty list.
   */
  val makeupData = MakeupEntityFlow(combine(
    combine(
      makeupRepository.makeUps,
      makeupRepository.downloadNotifier.downloadFlow
    ) { list, process ->
      list
    },
    makeupRepository.downloadNotifier.successFlow
  ) { list, successId ->
    list
  }, this).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), MakeupEntityList(emptyList()))

  /**
   * Id of a material clicked before it was downloaded. It is cleared once that material is
   * selected or another downloaded one is clicked.
   */
  var rememberLastDownloadId: String? = null
  val exportedEvent = MutableLiveData(false)

  /**
   * Maps entity id to the user's intensity. It is seeded with entity.alpha on first selection and
   * kept afterwards, so returning to a material restores the user's value.
   */
  private val progressMap = HashMap<Long, Int>()

  internal val _showTips = MutableStateFlow<Int?>(null)
  val showTips: StateFlow<Int?> = _showTips

  private val _currentSelectProgress = MutableStateFlow<Int?>(null)
  val currentSelectProgress: StateFlow<Int?> = _currentSelectProgress

  /**
   * Intensity range passed with every applyMakeupIntensity call; its lower bound is the "no
   * makeup" level used by compare.
   */
  private val _currentProgressRange = MutableStateFlow(Range(0, 100))
  val currentProgressRange: StateFlow<Range<Int>> = _currentProgressRange

  private val _currentDefaultProgress = MutableStateFlow(0)
  val currentDefaultProgress: StateFlow<Int> = _currentDefaultProgress

  internal val noneEntity by lazy {
    MakeUpEntity.buildNone()
  }
  /**
   * Starts on the none entity, so no makeup is applied until one is picked.
   */
  internal val _currentSelectedEntity = MutableStateFlow(noneEntity)
  val currentSelectedEntity: StateFlow<MakeUpEntity> = _currentSelectedEntity

  /**
   * Set by clickItem and cleared by onExported.
   */
  var modified: Boolean = false
  internal var inSaveProcessing: Boolean = false

  private var saveData: SaveData? = null
  internal var proTipShowed: Boolean = false

  /**
   * Index of the impressionKeys slot currently being filled, from 0 to 9.
   */
  private var impressionKeyIndex = 0
  private val impressionKeys: HashMap<Int, String> by lazy {
    // Starts with slot 0 holding an empty string, so the first viewed id is stored there directly.
    hashMapOf(0 to "")
  }
  private val timer: Timer by lazy {
    Timer()
  }
  private var timerTask: TimerTask? = null

  /**
   * The timer task hops to the main thread because impressionKeys is also changed from main-thread
   * calls.
   */
  init {
    val task = object : TimerTask() {
      override fun run() {
        viewModelScope.launch(Dispatchers.Main) { trackMaterialImpression() }
      }
    }
    timerTask = task
    // Flushes impressions on the main thread every 10 s, the first time 10 s after
    // creation.
    timer.schedule(task, 1000L * 10, 1000L * 10)
    // When the remembered material appears downloaded in an emission, the id is cleared before
    // selecting, so later emissions do not select it again; return@withContext only leaves this
    // block and the collector keeps running.
    viewModelScope.launch(Dispatchers.Main) {
      makeupData.collect {
        withContext(Dispatchers.Main) {
          if (rememberLastDownloadId != null) {
            val entity = it.list.find {
              it.mId == rememberLastDownloadId
            }
            entity?.let {
              if (it.isDownloaded) {
                rememberLastDownloadId = null
                setCurrentSelected(it)
                return@withContext
              }
            }
          }
        }
      }
    }
  }

  internal val _showMediaImageCover = MutableStateFlow(true)
  val showMediaImageCover: StateFlow<Boolean> = _showMediaImageCover

  /**
   * Suspends until the selected media flow emits and returns without setup when it is null. The
   * config uses the media's real size, the given background color and only the MAKE_UP effect.
   */
  suspend fun initGarsaRio(
    adapter: EditChangeCallback, playerContainer: FrameLayout, bgColorStr: String
  ) {
    val inputMedia = albumRepository.selectedMedia.first() ?: return
    media = inputMedia
    mediaPropertyInfo = MediaPropertyInfo.readMediaPropertyInfo(inputMedia)
    val realWidth = mediaPropertyInfo!!.realWidth
    val realHeight = mediaPropertyInfo!!.realHeight
    garsaRioConfig = GarsaRioConfig(
      realWidth,
      realHeight,
      viewBgColor = bgColorStr,
      enableGarsaRioEffect = GarsaRioEffect.MAKE_UP
    )

    garsaRioHelper.initGarsaRio(
      MakeupPlayerListener(this@MakeupStateHolder),
      adapter,
      garsaRioConfig!!,
      playerContainer
    )
    setupGarsaRioData()
  }

  /**
   * Builds one clip covering the whole media. A video keeps its original audio at volume 1f and
   * uses its real duration; an image gets a fixed 3000 ms, so it plays as a 3-second clip from
   * startTime 0 to endTime 3000. Any other media item produces no clip and nothing is set up.
   */
  internal suspend fun setupGarsaRioData() {
    val inputMedia = media ?: return
    val mediaInfo = mediaPropertyInfo ?: return
    val realWidth = mediaInfo.realWidth
    val realHeight = mediaInfo.realHeight
    var duration: Long = 3000L
    val item = when (val mediaItem = inputMedia) {
      is Video -> MTVideoClip().apply {
        oriMusic = MusicValue(1f)
        path = mediaItem.path
      }.also {
        duration = mediaInfo.duration
      }

      is Image -> MTPhotoClip().apply {
        path = mediaItem.path
      }

      else -> null
    }
    item?.also {
      // A center-crop matrix from the media's real size to the output size supplies the clip's
      // scaleX and scaleY; a missing config gives an output size of 0.
      val matrixBox = MatrixBox().apply {
        MatrixUtils.generateCenterCropMatrix(
          garsaRioConfig?.outputWidth ?: 0,
          garsaRioConfig?.outputHeight ?: 0,
          realWidth,
          realHeight,
          matrix
        )
        updateMatrixFloat()
      }
      it.apply {
        scaleX = matrixBox.scaleX
        scaleY = matrixBox.scaleY
        width = realWidth
        height = realHeight
        fileRotation = RotateType.ROTATE_0.rawValue
        isHorizontalFlipped = false
        isVerticalFlipped = false
        mvRotation = RotateType.ROTATE_0.rawValue.toFloat()
        startTime = 0L
        endTime = duration
        speed = 1f
        fileDuration = duration
      }

      withContext(Dispatchers.Main) {
        setupGarsaRioDataSuspend(it)
      }
    }
  }

  fun hideProTipsBanner() {
    _showProTipsBanner.value = false
  }

  /**
   * The position flow is set here directly, so the UI shows the target time right away.
   */
  fun seekTo(msec: Long) {
    pause()
    garsaRioHelper.seekTo(msec)
    _videoCurrPos.value = msec.toLong()
  }

  fun onItemViewed(makeUpEntity: MakeUpEntity) {
    onItemViewedAdd(makeUpEntity.analyticsId)
  }

  /**
   * Captures the current frame on the IO dispatcher. The format comes from the source path's
   * extension: "/a/b.png" gives PNG, "/a/b.webp" is written as JPEG with a webp suffix, and a path
   * with no dot such as "/a/b" falls back to "png". The frame is saved at quality 100 into the
   * cache and then added to the gallery, whose first result becomes the uri.
   */
  fun saveImage() {
    val path = media?.path ?: return
    _showSaveLoading.value = true
    inSaveProcessing = true
    viewModelScope.launch(Dispatchers.IO) {
      val bitmap = garsaRioHelper.captureFrame(-1, -1)
      var uri: Uri? = null
      if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
        val suffix = path.substringAfterLast(".", "").ifEmpty {
          "png"
        }
        val compressFormat: Bitmap.CompressFormat
        val mimeType: MediaSaver.MimeType
        if (suffix == "png") {
          compressFormat = Bitmap.CompressFormat.PNG
          mimeType = MediaSaver.MimeType.PNG
        } else {
          compressFormat = Bitmap.CompressFormat.JPEG
          mimeType = MediaSaver.MimeType.JPEG
        }

        val cachePath = PathUtils.getImageCachePath(suffix)
        val success = File(cachePath).makeDirs() &&
          BitmapUtils.saveBitmap(bitmap, cachePath, 100, compressFormat)
        if (success) {
          val saveResult = MediaScanUtil.flushPhoto(cachePath, mimeType)
          uri = Uri.parse(saveResult.first)
          AnalyticsGetter.get().a("ig_video_create", ExportedEventLogger(this@MakeupStateHolder))
        }
      }
      // The saving flags are reset whether or not the save worked; the photo is handed on as the save
      // data and the exported event fires only when the gallery returned a uri (saveImageSuspend).
      withContext(Dispatchers.Main) {
        saveImageSuspend(bitmap, uri)
      }
    }
  }

  /**
   * Writing the video only starts here; saveData records the cache path, output size and duration
   * so that onExported can register the file once the export finishes. The confirm event is sent
   * first, with the material and intensity selected at that moment.
   */
  private fun saveVideo() {
    trackMaterialConfirm()
    _showSaveLoading.value = true
    inSaveProcessing = true
    val cachePath = File(PathUtils.getVideoCachePath())
    if (cachePath.parentFile?.exists() == false) {
      cachePath.parentFile?.mkdirs()
    }
    saveData = SaveData(
      MediaType.VIDEO,
      Uri.parse(cachePath.path),
      garsaRioConfig?.outputWidth ?: 0,
      garsaRioConfig?.outputHeight ?: 0,
      garsaRioHelper.getDuration()
    )
    viewModelScope.launch(Dispatchers.IO) {
      garsaRioHelper.saveVideo(cachePath.path)
    }
  }

  /**
   * The file is added to the gallery only when the saved uri has a path; the repository then
   * receives a copy carrying the gallery uri, and exportedEvent fires. The create event is logged
   * even when there is no saveData.
   */
  internal fun onExported() {
    modified = false
    viewModelScope.launch {
      saveData?.takeIf { it.saveUri.path != null }?.also { data ->
        val videoPath = data.saveUri.path!!
        val saveVideo = MediaScanUtil.flushVideo(
          videoPath, data.duration, intArrayOf(data.width, data.height)
        )
        val uri = Uri.parse(saveVideo.first)
        editingRepository.saveData = saveData?.copy(saveUri = uri)
        exportedEvent.value = true
      }
      AnalyticsGetter.get().a("ig_video_create", ExportedEventLogger(this@MakeupStateHolder))
    }
  }

  /**
   * The timer is stopped before the final flush, so no scheduled flush can run after the remaining
   * impressions are sent and the player is released.
   */
  fun destroy() {
    timerTask?.cancel()
    timer.purge()
    timer.cancel()
    trackMaterialImpression()
    garsaRioHelper.destroyGarsaRio()
  }

  /**
   * Any click marks the edit as modified, but the click event is logged only for a material other
   * than the current one. An id missing from the list does nothing more. A downloaded material is
   * applied at once; otherwise its download starts and the init collector applies it later.
   */
  fun clickItem(mId: String) {
    modified = true
    if (_currentSelectedEntity.value.mId != mId) {
      AnalyticsGetter.get().a("ig_videoedit_sucai_click") {
        putString("mId", mId)
      }
    }
    makeupData.value.list.find { it.mId == mId }?.also {
      if (it.isDownloaded) {
        setCurrentSelected(it)
        rememberLastDownloadId = null
      } else {
        startDownload(it)
        rememberLastDownloadId = it.mId
      }
    }
  }

  /**
   * The suspend part runs on the IO dispatcher in parallel with the rest, so its order relative to
   * the engine calls below is not fixed. Playback state is read before the makeup is swapped and
   * resumed afterwards, except for the none entity, which returns early. For example, alpha 70
   * with a stored 40 shows the slider at 40 with a default of 70.
   */
  private fun setCurrentSelected(entity: MakeUpEntity) {
    viewModelScope.launch(Dispatchers.IO) {
      setCurrentSelectedSuspend(entity)
    }
    val isPlaying = isPlaying()
    _currentSelectedEntity.value = entity
    if (entity.isNone()) {
      _currentSelectProgress.value = null
      garsaRioHelper.applyMakeup(null)
      return
    }
    _currentDefaultProgress.value = entity.alpha
    if (!progressMap.containsKey(entity.id)) {
      progressMap[entity.id] = entity.alpha
    }
    val progress = progressMap[entity.id]!!
    _currentSelectProgress.value = progress
    garsaRioHelper.applyMakeup(PathUtils.getMakeUpPath(entity))
    garsaRioHelper.applyMakeupIntensity(progress, _currentProgressRange.value)
    if (isPlaying) {
      play()
    }
  }

  /**
   * Ignored when the selected entity has no stored intensity, as for the none entity before it is
   * ever picked, and when the value is unchanged, which avoids repeated engine calls while
   * dragging.
   */
  fun setCurrentSelectProgress(progress: Int) {
    if (progressMap[_currentSelectedEntity.value.id] == null) {
      return
    }
    if (progressMap[_currentSelectedEntity.value.id]!!.toInt() == progress) {
      return
    }
    progressMap[_currentSelectedEntity.value.id] = progress
    _currentSelectProgress.value = progress
    garsaRioHelper.applyMakeupIntensity(progress, _currentProgressRange.value)
  }


  /**
   * Re-applies the current selection in full, including its suspend part.
   */
  fun applyMakeupEffect() {
    setCurrentSelected(_currentSelectedEntity.value)
  }

  fun analyseHintImpression() {
    AnalyticsGetter.get().a("hint_impression") {}
  }

  fun analyseHintClick() {
    AnalyticsGetter.get().a("hint_click") {}
  }

  /**
   * Sends one event with a parameter per slot (cidc_sucai_id_0 to cidc_sucai_id_9), then empties
   * the slots. onTracked runs only after a flush; when there is nothing to send, it is dropped.
   */
  fun trackMaterialImpression(onTracked: (() -> Unit)? = null) {
    if (impressionKeys.isNotEmpty()) {
      AnalyticsGetter.get().a("ig_videoedit_sucai_impression") {
        putString("task_id", AnalyticsSource.taskId)
        putString("from_module", "视频编辑")
        putString("position", "首页")
        putString("sucai_name", "妆容")
        impressionKeys.forEach {
          putString("cidc_sucai_id_${it.key}", it.value)
        }
      }
      impressionKeyIndex = 0
      impressionKeys.clear()
      onTracked?.invoke()
    }
  }

  fun isPlaying(): Boolean {
    return garsaRioHelper.isPlaying()
  }

  fun pause() {
    garsaRioHelper.pause()
  }

  fun play() {
    garsaRioHelper.play()
  }

  private fun trackMaterialConfirm() {
    AnalyticsGetter.get().a("ig_videoedit_func_yes") {
      putString("task_id", AnalyticsSource.taskId)
      putString("from_module", "视频编辑")
      putString("position", "首页")
      putString("sucai_name", "妆容")
      putString("cidc_sucai_id_0", _currentSelectedEntity.value.analyticsId)
      putInt("makeup_level", _currentSelectProgress.value ?: 0)
    }
  }

  // Packs viewed ids into up to ten comma-separated keys of at most 100 characters each.
  internal fun onItemViewedAdd(key: String) {
    // For example, a slot holding 95 characters cannot take a 6-character id (95+1+6=102), so the
    // id moves to the next slot. When slot 9 is full, the slots are flushed and the id is retried
    // in the emptied slot 0. An id longer than 100 characters still fills an empty slot on its
    // own.
    val lastMaxLength = impressionKeys[impressionKeyIndex]
    if (lastMaxLength.isNullOrEmpty()) {
      impressionKeys[impressionKeyIndex] = key
    } else {
      if (lastMaxLength.length + 1 + key.length <= 100) {
        impressionKeys[impressionKeyIndex] = "${lastMaxLength},$key"
      } else {
        if (impressionKeyIndex >= 9) {
          trackMaterialImpression { onItemViewedAdd(key) }
        } else {
          impressionKeyIndex += 1
          onItemViewedAdd(key)
        }
      }
    }
  }

  /**
   * The stop is only sent while a save is in progress.
   */
  fun cancelSave() {
    if (isSaving()) {
      garsaRioHelper.stopSaving()
    }
  }

  /**
   * While the original is shown, intensity drops to the range's lower bound (0 for 0..100).
   * Releasing restores the selected intensity, or leaves the effect untouched when nothing is
   * selected.
   */
  fun compare(showOriginal: Boolean) {
    if (showOriginal) {
      garsaRioHelper.applyMakeupIntensity(
        _currentProgressRange.value.lower, _currentProgressRange.value
      )
    } else {
      _currentSelectProgress.value?.also {
        garsaRioHelper.applyMakeupIntensity(it, _currentProgressRange.value)
      }
    }
  }

  /**
   * Both checks are needed because inSaveProcessing is set before the helper starts writing, which
   * closes the gap in which a second export could begin.
   */
  fun isSaving(): Boolean = garsaRioHelper.isSaving() || inSaveProcessing

  fun startDownload(makeUpEntity: MakeUpEntity) {
    viewModelScope.launch {
      makeupRepository.requestDownloadMakeUpMaterial(makeUpEntity)
    }
  }

  /**
   * Playback pauses while the dialog is shown; hiding it does not resume playback.
   */
  fun setShowUnSaveDialog(isShow: Boolean = false) {
    if (isShow) {
      pause()
    }
    _showUnSaveDialog.value = isShow
  }
}
