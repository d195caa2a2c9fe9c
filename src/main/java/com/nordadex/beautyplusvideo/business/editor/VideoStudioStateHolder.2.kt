package com.nordadex.beautyplusvideo.business.editor

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ar.effect.AREffectBase
import app.matte.TrackEffect
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.library.mtmediakit.model.MTBorder
import com.renvozo.media.mtmvcore.MTPerformanceData
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.database.entity.formula.FrameType
import com.nordadex.beautyplusvideo.data.repository.WorkRepository
import com.nordadex.beautyplusvideo.data.repository.template.BackgroundRepository
import com.nordadex.beautyplusvideo.data.repository.template.FormulaRepository
import com.nordadex.beautyplusvideo.data.repository.template.FrameRepository
import com.nordadex.beautyplusvideo.data.repository.template.MaterialAnimationRepository
import com.nordadex.beautyplusvideo.data.repository.template.MusicRepository
import com.nordadex.beautyplusvideo.data.repository.template.StickerRepository
import com.nordadex.beautyplusvideo.data.repository.template.TextAnimationRepository
import com.nordadex.beautyplusvideo.data.repository.template.TextFontRepository
import com.nordadex.beautyplusvideo.data.repository.template.TextTemplateTagRepository
import com.nordadex.beautyplusvideo.utils.addIfNotContains
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unit.CanvasPadding

/**
 * Holds the editor screen's UI state and wires media-player callbacks to edit-mode, selection and
 * canvas-padding state; the collectors started in init consume these flows for the lifetime of
 * viewModelScope.
 */
class VideoStudioStateHolder(
    private val workRepository: WorkRepository,
    private val stickerRepository: StickerRepository,
    private val musicRepository: MusicRepository,
    private val frameRepository: FrameRepository,
    private val animationRepository: MaterialAnimationRepository,
    private val backgroundRepository: BackgroundRepository,
    private val textFontRepository: TextFontRepository,
    private val textAnimationRepository: TextAnimationRepository,
    private val textTemplateRepository: TextTemplateTagRepository,
    private val formulaRepository: FormulaRepository
) : BasicStateHolder() {
    private var isSharedMode: Boolean = false
    private var works: FormulaDetailBean? = null
    class GarsaRioInitData(
        val formulaDetailBean: FormulaDetailBean,
        val playerData: PlayerComponentData,
        val autoPlay: Boolean
    )

    val jumpToSubscribeFromTips = MutableLiveData(false)

    val editorListenerWrapper: EditorListenerWrapper by lazy { EditorListenerWrapper() }

    /**
     * Indexed as left, top, right, bottom, matching the order written in onRectChanged below.
     */
    var canvasPaddings = Array(4) { CanvasPadding(0f) }

    private val garsaRioHelper by lazy { GarsaRioHelper() }

    val _workPrepared = MutableStateFlow(false)
    val workPrepared: StateFlow<Boolean> = _workPrepared

    // 是否正在从Formula初始化Work
    private var initFromFormula = true

    /**
     * Exposed mutably so collaborators can publish the duration; readers should use workDuration.
     */
    val _workDuration = MutableStateFlow(0L)
    val workDuration: StateFlow<Long> = _workDuration

    private val _pageDuration = MutableStateFlow(0L)
    val pageDuration: StateFlow<Long> = _pageDuration

    private val _playerComponentInit = MutableStateFlow<PlayerComponentData?>(null)
    val playerComponentInit: StateFlow<PlayerComponentData?> = _playerComponentInit

    val _selectBorderChange = MutableStateFlow<MTBorder?>(null)
    val selectBorderChange: StateFlow<MTBorder?> = _selectBorderChange

    private val _outputFrameType = MutableStateFlow(FrameType.F_9V16)
    val outputFrameType: StateFlow<FrameType> = _outputFrameType

    /**
     * null means loading has not started; garsaRioInitData treats it like true and emits nothing.
     */
    private val _isLoading: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val isLoading: StateFlow<Boolean?> = _isLoading

    private val _isExitConfirmVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isExitConfirmVisible: StateFlow<Boolean> = _isExitConfirmVisible

    /**
     * replay = 1 so a collector that subscribes after preparation still receives the latest
     * result.
     */
    private val _isFormulaSourcePrepared: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 1)
    val isFormulaSourcePrepared: SharedFlow<Boolean> = _isFormulaSourcePrepared

    val _selectEffect = MutableStateFlow<TrackEffect<*, *>?>(null)
    val selectEffect: StateFlow<TrackEffect<*, *>?> = _selectEffect
    private val _selectPlacement = MutableStateFlow<TrackEffect<*, *>?>(null)
    /**
     * Narrows the selected effect to AR effects; any other selection, or none, yields null.
     * Eagerly started so the value is current even with no collectors.
     */
    val selectAREffect: StateFlow<AREffectBase<*, *>?> = _selectEffect.map {
        if (it is AREffectBase<*, *>) {
            it
        } else {
            null
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _showSaveLoading = MutableStateFlow(false)
    val showSaveLoading: StateFlow<Boolean> = _showSaveLoading

    private val _saveProgress = MutableStateFlow<Float>(0f)
    val saveProgress: StateFlow<Float> = _saveProgress

    val _thumbnail = MutableStateFlow<Bitmap?>(null)
    val thumbnail: StateFlow<Bitmap?> = _thumbnail

    val _blurScreenshot = MutableStateFlow<Bitmap?>(null)
    val blurScreenshot: StateFlow<Bitmap?> = _blurScreenshot

    /**
     * True once any thumbnail bitmap has been set, false again if it is cleared to null.
     */
    val thumbnailReady: StateFlow<Boolean> = thumbnail.map { it != null }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false
    )

    // 文字样式的二级菜单是否显示
    val showTextSubBottom = MutableLiveData(false)

    // 是否关闭编辑子页面
    val closeEditPage = MutableLiveData(false)

    val showTextInputPage = MutableLiveData(false)

    val showAlbumPage = MutableLiveData(false)

    val showSubscriptionDialog = MutableLiveData(false)

    private val _onlyEnableClickGesture = MutableStateFlow(false)
    val onlyEnableClickGesture: StateFlow<Boolean> = _onlyEnableClickGesture

    val showStickerPage = MutableLiveData(false)

    val exportedEvent = MutableLiveData(false)

    val gestureSet = hashSetOf<Int>()

    // 当前影视工程的ID
    var taskId = ""

    // 暂停或播放结束后为true，开始播放时为false
    private val _inEditMode = MutableStateFlow(false)

    // 当前使用了的素材Entity
    private val _usedEntities = MutableStateFlow<ArrayList<BaseFormulaEntity>>(arrayListOf())
    /**
     * Short-circuits to false at the first non-free entity. An empty list counts as free, but the
     * flow reads false until its first emission.
     */
    val isFormulaFree: StateFlow<Boolean> = _usedEntities.map { entities ->
        var bFree = true
        entities.forEach {
            bFree = it.isFree()

            if (!bFree) { // 非免费模板,直接退出循环
                return@map false
            }
        }

        return@map true
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Emits only when loading has finished (isLoading exactly false; the initial null counts as
     * not finished) and both the player data and a formula detail exist; otherwise it emits null.
     * A stored works takes precedence over the repository's detail. autoPlay is true only when
     * works is null and the repository's detail is used, so a restored works opens paused.
     */
    val garsaRioInitData = combine(
        isLoading, playerComponentInit
    ) { bLoadRes, playerData ->
        if (bLoadRes == false) {
            val formulaDetail = works ?: workRepository.formulaDetail
            if (playerData != null && formulaDetail != null) {
                GarsaRioInitData(
                    formulaDetail, playerData, formulaDetail != works
                )
            } else {
                null
            }
        } else {
            null
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        editorListenerWrapper.addGarsaRioListener(object : GarsaRioListener {
            override fun onSeekComplete() {
                // The seek follow-up runs only while paused or finished; seeks during playback are
                // ignored.
                if (_inEditMode.value) {
                    viewModelScope.launch {
                        seekCompleteTask()
                    }
                }
            }

            override fun onMessage(code: Int, message: String?, arg1: Int, arg2: Int) {}

            override fun onVideoSizeChanged(width: Int, height: Int) {}

            override fun onProgress(current: Long, total: Long) {}

            override fun onCompletion() {}

            override fun onBufferingUpdate(progress: Long, secondary: Long) {}

            override fun onStatusChanged(status: MTMediaPlayerStatus?) {
                when (status) {
                    MTMediaPlayerStatus.MTMediaPlayerStatusOnStart -> _inEditMode.value = false
                    MTMediaPlayerStatus.MTMediaPlayerStatusOnPause -> _inEditMode.value = true
                    // In shared mode, reaching the end does not switch back to edit mode, so seeks
                    // after completion do not trigger the seek follow-up.
                    MTMediaPlayerStatus.MTMediaPlayerStatusOnComplete -> {
                        if (!isSharedMode) {
                            _inEditMode.value = true
                        }
                    }
                    else -> {}
                }
            }

            override fun onError(code: Int, extra: Int) {}

            override fun onStart() {}

            override fun onPause() {}

            override fun onTimelineUpdate(
                time: Long,
                start: Long,
                end: Long,
                duration: Long
            ) {
            }

            override fun onStop() {}

            override fun onPrepared() {}

            override fun onClipProgress(index: Int, current: Long, total: Long) {}

            override fun onPerformanceData(data: MTPerformanceData?) {}

            override fun onEvent(code: Int) {}

            override fun onEffectEvent(effectId: Int, what: Int, extra: Int) {}

            override fun onFrameCaptured(index: Int, bitmap: Bitmap?) {}

            override fun onRelease() {}

            override fun setSpeed(speed: Float) {}

            override fun onSaveProgress(progress: Float, finished: Boolean) {}

            override fun onThumbnailCaptured(index: Int, bitmap: Bitmap?) {}

            override fun onClipChanged(index: Int, action: Int) {}

            override fun onEffectChanged(effectId: Int, action: Int) {}

            override fun setClips(bodyInfos: List<BodyInfo>) {}
        })
        editorListenerWrapper.canvasPaddingChangedListeners.addIfNotContains(object : EditorRectListener {
            override fun onRectChanged(left: Float, top: Float, right: Float, bottom: Float) {
                // Elements are replaced in place, so anyone holding this array sees the new
                // paddings.
                canvasPaddings[0] = CanvasPadding(left)
                canvasPaddings[1] = CanvasPadding(top)
                canvasPaddings[2] = CanvasPadding(right)
                canvasPaddings[3] = CanvasPadding(bottom)
            }
        })

        // Each collector runs in viewModelScope and stops when the holder's scope is cancelled.
        // The garsaRioInitData collector receives every non-null init payload.
        viewModelScope.launch { garsaRioInitData.collect(InitWorkCollector(this@VideoStudioStateHolder)) }
        // _inEditMode starts false, so this collector first sees false before any player status
        // arrives.
        viewModelScope.launch { _inEditMode.collect(EffectStartTimeCollector(this@VideoStudioStateHolder)) }

        viewModelScope.launch { selectEffect.collect(SelectedIdCollector(this@VideoStudioStateHolder)) }
        viewModelScope.launch { onlyEnableClickGesture.collect(GestureFlagsCollector(this@VideoStudioStateHolder)) }
    }

    // 交换素材位置
    private var changeMediaPlacementIndex = -1

}
