/*
 * Holds the state of a template video editor that drives a single player helper. It turns a
 * formula detail into a player timeline, applies the background, music, stickers, custom stickers,
 * texts and placeholder frames of the first page, and tracks which canvas effect is selected.
 * Input arrives through prepareFormulaSource and onPlayerComponentInitialized. Once loading has
 * finished and player views exist, garsaRioInitData emits and its collector starts the work, after
 * which initWork configures the helper and builds the timeline. Player callbacks are forwarded to
 * editorListenerWrapper and turned into selection, border, edit-mode and panel flags exposed as
 * StateFlow and LiveData. Canvas edits are written back into the works model so that saving,
 * copying and analytics see current values.
 */
package com.nordadex.beautyplusvideo.business.editor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.widget.FrameLayout
import androidx.compose.runtime.StickerFolder
import androidx.compose.runtime.TextAnimationFolder
import androidx.compose.runtime.CacheHelper
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ar.effect.AREffectBase
import app.ar.effect.MTARTextEffect
import app.ar.effect.PlacementEffect
import app.ar.effect.StickerEffect
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener
import app.matte.PipEffect
import app.matte.TrackEffect
import app.ar.effect.MTARTextEffect as TextEffect
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.business.save.SharePlatform
import com.nordadex.beautyplusvideo.data.database.entity.formula.Animation
import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.CustomSticker
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.database.entity.formula.FrameType
import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.Page
import com.nordadex.beautyplusvideo.data.database.entity.formula.PlacementMedia
import com.nordadex.beautyplusvideo.data.database.entity.formula.Sticker
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.Text
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextLayer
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
import com.nordadex.beautyplusvideo.data.repository.template.getFileName
import com.nordadex.beautyplusvideo.garsario.GarsaRioConfig
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper
import com.nordadex.beautyplusvideo.garsario.GarsaRioTouchEvent
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.utils.ColorUtils
import com.nordadex.beautyplusvideo.utils.MediaScanUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.utils.ShareUtils
import com.nordadex.beautyplusvideo.utils.addIfNotContains
import com.nordadex.beautyplusvideo.utils.blur
import com.nordadex.beautyplusvideo.utils.trimBV
import com.nordadex.beautyplusvideo.utils.trimMixBV
import com.nordadex.konnect.logger.Logger
import com.renvozo.library.mtmediakit.constants.MTARAnimationPlace
import com.renvozo.library.mtmediakit.constants.MTAREffectType
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.library.mtmediakit.model.MTBorder
import com.renvozo.library.mtmediakit.model.clip.MTCompositeClip
import com.renvozo.library.mtmediakit.model.timeline.MTPipModel
import com.renvozo.media.mtmvcore.MTMVConfig
import com.renvozo.media.mtmvcore.MTPerformanceData
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import kotlin.Lazy
import kotlin.collections.first
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback
import com.nordadex.beautyplusvideo.business.editor.resetFormulaDetailBean as resetFormulaDetailBeanOf
import androidx.compose.ui.unit.Dp as CanvasPadding

/**
 * Repositories are used only to resolve material entities by id. The editable model lives in
 * works, and the edit methods here reach it through works?.pages?.first(), so only the first page
 * is edited or rendered.
 */
class VideoStudioStateHolder(
    private val workRepository: WorkRepository,
    private val stickerRepository: StickerRepository,
    private val musicRepository: MusicRepository,
    private val frameRepository: FrameRepository,
    private val animationRepository: MaterialAnimationRepository,
    private val backgroundRepository: BackgroundRepository,
    internal val textFontRepository: TextFontRepository,
    private val textAnimationRepository: TextAnimationRepository,
    private val textTemplateRepository: TextTemplateTagRepository,
    internal val formulaRepository: FormulaRepository
) : BasicStateHolder() {
    /**
     * Set by enterShareMode. While it is true, playback completion does not put the editor back
     * into edit mode.
     */
    private var isSharedMode: Boolean = false
    /**
     * The formula being edited, assigned by initWork. While it is null, garsaRioInitData falls
     * back to the repository's formula detail and most edit methods return early.
     */
    var works: FormulaDetailBean? = null

    /**
     * 编辑器初始化所需数据
     *
     * @param formulaDetailBean 配方信息
     * @param playerData 播放器组件数据
     * @param autoPlay 是否自动播放
     */
    class GarsaRioInitData(
        formulaDetailBean: FormulaDetailBean,
        @JvmField val playerData: PlayerComponentData,
        @JvmField val autoPlay: Boolean
    ) {
        @JvmField
        val formulaDetail: FormulaDetailBean = formulaDetailBean
    }

    /**
     * Set to true by jumpToSubscribe. Nothing in this holder sets it back to false.
     */
    val jumpToSubscribeFromTips = MutableLiveData(false)

    /**
     * Created on first access. The init block registers the playback and canvas-padding listeners
     * on it, and the helper listener in initGarsaRio forwards player events into it.
     */
    val editorListenerWrapper: EditorListenerWrapper by lazy { EditorListenerWrapper() }

    /**
     * Canvas insets in the order left, top, right, bottom, written by the rect listener registered
     * in init. All four start at zero.
     */
    var canvasPaddings = Array(4) { CanvasPadding(0f) }

    /**
     * Created lazily on first use. Every player and effect operation in this holder, including
     * those made through getGarsaRioHelper, goes through this one instance.
     */
    internal val garsaRioHelper by lazy { GarsaRioHelper() }

    /**
     * Set to false at the start of initWork. It becomes true only after buildGarsaRioTimeline has
     * applied all default effects.
     */
    val _workPrepared = MutableStateFlow(false)
    val workPrepared: StateFlow<Boolean> = _workPrepared

    // 是否正在从Formula初始化Work
    var initFromFormula = true

    /**
     * Filled from the helper's total duration once the timeline is built.
     */
    val _workDuration = MutableStateFlow(0L)
    val workDuration: StateFlow<Long> = _workDuration

    /**
     * Currently given the same value as workDuration, because only one page is built.
     */
    private val _pageDuration = MutableStateFlow(0L)
    val pageDuration: StateFlow<Long> = _pageDuration

    /**
     * Stays null until onPlayerComponentInitialized supplies the player views. garsaRioInitData
     * cannot emit without it.
     */
    private val _playerComponentInit = MutableStateFlow<PlayerComponentData?>(null)
    val playerComponentInit: StateFlow<PlayerComponentData?> = _playerComponentInit

    /**
     * Border of the selected effect, recomputed after clicks and gestures. It is null when nothing
     * is selected.
     */
    val _selectBorderChange = MutableStateFlow<MTBorder?>(null)
    val selectBorderChange: StateFlow<MTBorder?> = _selectBorderChange

    /**
     * Starts at FrameType.F_9V16 and is replaced by the works' frame type in initGarsaRio.
     */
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
     * replay = 1 keeps the last emission. As a result, first() in buildGarsaRioTimeline returns at
     * once if sources were prepared earlier, and otherwise suspends until prepareFormulaSource
     * emits.
     */
    private val _isFormulaSourcePrepared: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 1)
    val isFormulaSourcePrepared: SharedFlow<Boolean> = _isFormulaSourcePrepared

    /**
     * The current canvas selection, which may be a PIP, sticker, text or other track effect.
     * Several message handlers write it, and a collector started in init receives each change.
     */
    val _selectEffect = MutableStateFlow<TrackEffect<*, *>?>(null)
    val selectEffect: StateFlow<TrackEffect<*, *>?> = _selectEffect
    /**
     * For PIP selections this holds the enclosing placement effect, which getEffectBorder measures
     * instead of the PIP effect itself.
     */
    private val _selectPlacement = MutableStateFlow<TrackEffect<*, *>?>(null)
    /**
     * Narrows the selection to AR effects, so a PIP or other non-AR effect maps to null. Eager
     * sharing keeps value current even when nothing collects it.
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

    /**
     * Written from the helper's buffering callback as current divided by total; for example, 30 of
     * 120 gives 0.25.
     */
    private val _saveProgress = MutableStateFlow<Float>(0f)
    val saveProgress: StateFlow<Float> = _saveProgress

    /**
     * Small frame captured by getPlayerCurrentThumbnail.
     */
    val _thumbnail = MutableStateFlow<Bitmap?>(null)
    val thumbnail: StateFlow<Bitmap?> = _thumbnail

    /**
     * Half-size blurred frame produced by shotBlurScreen.
     */
    val _blurScreenshot = MutableStateFlow<Bitmap?>(null)
    val blurScreenshot: StateFlow<Bitmap?> = _blurScreenshot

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

    /**
     * Each change is passed to GestureFlagsCollector by a collector started in init.
     */
    private val _onlyEnableClickGesture = MutableStateFlow(false)
    val onlyEnableClickGesture: StateFlow<Boolean> = _onlyEnableClickGesture

    val showStickerPage = MutableLiveData(false)

    /**
     * Set to true by onExported after the saved file's path has been refreshed.
     */
    val exportedEvent = MutableLiveData(false)

    /**
     * Collects the gesture mode values reported during one gesture. Because it is a set, each mode
     * is logged at most once when the gesture-end event drains it.
     */
    val gestureSet = hashSetOf<Int>()

    // 当前影视工程的ID
    var taskId = ""

    // 暂停或播放结束后为true，开始播放时为false
    internal val _inEditMode = MutableStateFlow(false)

    // 当前使用了的素材Entity
    // (null until the work's materials are first collected, so the first list, even an empty one,
    // is judged with works set)
    private val _usedEntities = MutableStateFlow<ArrayList<BaseFormulaEntity>?>(null)
    /**
     * True when the template's own entry (its formulaInfoFlow item matching works.id) and every used
     * material are free (FreeStatusFlow); false until the first list is collected.
     */
    val isFormulaFree: StateFlow<Boolean> = FreeStatusFlow(_usedEntities.filterNotNull(), this)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Emits an init payload only when loading is false and both player views and a formula detail
     * exist. works takes priority over the repository detail, and autoPlay is true exactly when
     * the detail did not come from works. For example, with works null and a repository detail
     * present autoPlay is true; once initWork has set works it is false.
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

    // 交换素材位置
    private var changeMediaPlacementIndex = -1


    /**
     * The apply methods below remove and tag effects using the same text as string literals. These
     * values must stay in step with those literals.
     */
    companion object{
        const val TEXT_TAG = "text_tag"
        const val STICKER_TAG = "sticker_tag"
        const val CUSTOMSTICKER_TAG = "custom_sticker_tag"
        const val BACKGROUND_TAG = "background_tag"
        const val MUSIC_TAG = "music_tag"
        const val PLACEHOLDER_BORDER_TAG = "placeholder_border_tag"
        const val PLACEMENT_TAG = "placement_tag"
    }

    /**
     * Matched against each element's lastEffectId in checkSelected. When it is null, no lookup
     * happens and the current selection is re-resolved instead.
     */
    internal var selectedId: Int? = null

    // 跳转源的tab id
    private var analyticsFromTab = 0
    var saveAnalyticsCount = 0
    /**
     * Set when export begins saving and cleared by the save complete or cancel callbacks. It is
     * folded into isSaving, so a second export is refused even before the helper reports that it
     * is saving.
     */
    private var inSaveProcessing = false

    /**
     * Describes the last export. onExported replaces its URI with the scanned path, and shareTo
     * reads that path.
     */
    private var saveData: SaveData? = null
    /**
     * Null until initGarsaRio runs. Code that needs the output size falls back to 0 or returns
     * early while it is null.
     */
    var garsaRioConfig: GarsaRioConfig? = null


    val workFormulaDetailBean: FormulaDetailBean?
        get() = works

    val isSaving: Boolean get() = garsaRioHelper.isSaving() || inSaveProcessing

    init {
        // This listener reacts only to seek completion and status changes; all its other callbacks
        // are empty.
        editorListenerWrapper.addGarsaRioListener(object : GarsaRioListener {
            override fun onSeekComplete() {
                // Runs only in edit mode, so seeks made during playback trigger nothing here.
                if (_inEditMode.value) {
                    viewModelScope.launch {
                        SeekCompleteRunner(this@VideoStudioStateHolder).run()
                    }
                }
            }

            override fun onMessage(code: Int, message: String?, arg1: Int, arg2: Int) {}

            override fun onVideoSizeChanged(width: Int, height: Int) {}

            override fun onProgress(current: Long, total: Long) {}

            override fun onCompletion() {}

            override fun onBufferingUpdate(progress: Long, secondary: Long) {}

            override fun onStatusChanged(status: MTMediaPlayerStatus) {
                when (status) {
                    // Playback start leaves edit mode and pause enters it. Completion enters edit
                    // mode only outside shared mode, so a shared preview stays out of edit mode.
                    MTMediaPlayerStatus.MTMediaPlayerStatusOnStart -> _inEditMode.value = false
                    MTMediaPlayerStatus.MTMediaPlayerStatusOnPause -> _inEditMode.value = true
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

            fun onClipProgress(index: Int, current: Long, total: Long) {}

            fun onEvent(code: Int) {}

            fun onEffectEvent(effectId: Int, what: Int, extra: Int) {}

            fun onFrameCaptured(index: Int, bitmap: Bitmap?) {}

            override fun setSpeed(speed: Float) {}

            fun onSaveProgress(progress: Float, finished: Boolean) {}

            fun onThumbnailCaptured(index: Int, bitmap: Bitmap?) {}

            fun onClipChanged(index: Int, action: Int) {}

            fun onEffectChanged(effectId: Int, action: Int) {}

            override fun setClips(bodyInfos: List<BodyInfo>) {}
        })
        editorListenerWrapper.canvasPaddingChangedListeners.addIfNotContains(object : EditorRectListener {
            override fun onRectChanged(left: Float, top: Float, right: Float, bottom: Float) {
                // Writes the four edges in left, top, right, bottom order, matching the index
                // order of canvasPaddings.
                canvasPaddings[0] = CanvasPadding(left)
                canvasPaddings[1] = CanvasPadding(top)
                canvasPaddings[2] = CanvasPadding(right)
                canvasPaddings[3] = CanvasPadding(bottom)
            }
        })

        // Each collector runs in viewModelScope and stops when the holder's scope is cancelled.
        // The garsaRioInitData collector receives every non-null init payload.
        viewModelScope.launch { garsaRioInitData.collect(InitWorkCollector(this@VideoStudioStateHolder)) }
        viewModelScope.launch { _inEditMode.collect(EffectStartTimeCollector(this@VideoStudioStateHolder)) }

        // StateFlow skips values equal to the current one, so selecting the already selected
        // effect again does not reach SelectedIdCollector.
        viewModelScope.launch { selectEffect.collect(SelectedIdCollector(this@VideoStudioStateHolder)) }
        viewModelScope.launch { onlyEnableClickGesture.collect(GestureFlagsCollector(this@VideoStudioStateHolder)) }
    }

    // ********************************** 素材编辑 **********************************
    private fun addSticker(
        stickerInfoEntity: StickerPackTagEntity.StickerInfoEntity,
        page: Page
    ): Sticker? {
        // A sticker needs the page's composite clip as its parent, so nothing is added when the
        // clip has not been built.
        if (page.clip == null) {
            return null
        }
        var stickers = page.stickers
        if (stickers == null) {
            stickers = ArrayList()
        }
        var layerIndex = 0
        for (t in stickers) {
            if (t.layerIndex > layerIndex) {
                layerIndex = t.layerIndex + 1
            }
        }

        // 根据尺寸和比例随机生成坐标
        var centerX = 0
        var centerY = 0
        // Places the sticker at a random point in the middle half of the output. For a 1080 px
        // wide output, x falls in 270..809 because nextInt excludes its upper bound. nextInt needs
        // min below max, which holds for sizes of 4 or more; with no config the centre stays at 0.
        if ((garsaRioConfig?.outputWidth ?: 0) > 0) {
            val min = (garsaRioConfig?.outputWidth ?: 0) / 4
            val max = (garsaRioConfig?.outputWidth ?: 0) / 4 * 3
            centerX = Random.nextInt(min, max)
        }
        if ((garsaRioConfig?.outputHeight ?: 0) > 0) {
            val min = (garsaRioConfig?.outputHeight ?: 0) / 4
            val max = (garsaRioConfig?.outputHeight ?: 0) / 4 * 3
            centerY = Random.nextInt(min, max)
        }
        // The new sticker starts at 0, spans the whole page duration and sits above every existing
        // AR effect.
        val sticker = Sticker(
            centerX = centerX.toFloat(),
            centerY = centerY.toFloat(),
            start = 0,
            duration = page.duration,
            layerIndex = garsaRioHelper.getMaxArLayerIndex() + 1,
            id = stickerInfoEntity.mId
        )

        // Applied with no animation directory and zero animation times.
        val pair = garsaRioHelper.applySticker(
            compositeId = page.clip!!.specialId,
            StickerFolder.unzipDir(stickerInfoEntity),
            startTime = sticker.start.toLong(),
            duration = sticker.duration.toLong(),
            center = PointF(sticker.centerX, sticker.centerY),
            sticker.scale.run { PointF(this, this) },
            sticker.rotate,
            sticker.layerIndex,
            null,
            0L,
            0L
        )
        // Only a successfully applied sticker is made visible, linked to its effect and entity,
        // and added to the list. It is returned so the caller can use it.
        if (pair != null) {
            pair.second.setVisible(true)
            sticker.effect = pair.second
            sticker.stickerInfoEntity = stickerInfoEntity
            stickers.add(sticker)
            return sticker
        } else {
            return null
        }
    }

    /**
     * Tagged effects are removed first. A page without a background therefore ends with none, and
     * a repeated call swaps the background instead of stacking a second one.
     */
    private suspend fun applyCompositeBg(page: Page, compositeClip: MTCompositeClip) {
        garsaRioHelper.removeArEffectsByTag("background_tag")
        val background = page.background ?: return
        val color = background.color
        val bgEntity = background.run {
            Logger.b("studio_tag") { "applyCompositeBg $mId" }
            backgroundRepository.getBackground(mId)
        }.also {
            Logger.b("studio_tag") { "applyCompositeBg $it" }
        }

        // The colour is always passed. The file path is given only when the repository knows the
        // background id; otherwise null is passed.
        val pair = garsaRioHelper.applyBackground(
            compositeClip,
            color,
            bgEntity?.run {
                PathUtils.getCommonCachePath(
                    "group_background",
                    getFileName(this, false),
                    false
                )
            },
            "background_tag"
        )

        // Stores the new effect id on the model, or null when applying failed.
        background.effectID = pair?.first
    }

    private suspend fun applyCustomSticker(
        customSticker: CustomSticker,
        compositeClip: MTCompositeClip
    ): Pair<Int, StickerEffect>? {
        // An opening animation is used only when its material entity is found. Otherwise animation
        // is cleared, so the animation start and duration passed below are both 0.
        var animationEntity: MaterialAnimationEntity? = null
        var animation = customSticker.openingAnimation
        if (animation != null) {
            animationEntity = animation.run {
                Logger.b("studio_tag") { "applyCustomSticker $mId" }
                animationRepository.getAnimation(mId)
            }.also {
                if (it != null) {
                    Logger.b("studio_tag") { "applyCustomSticker $it" }
                }
            }
            if (animationEntity == null) {
                animation = null
            }
        }
        // Custom sticker centres are stored as fractions of the output size and converted to
        // pixels for the helper. For example, centerX 0.5 on a 1080 px wide output gives 540;
        // without a config the centre becomes 0.
        Logger.b("studio_tag") { "applyCustomSticker $customSticker" }
        // 应用素材
        val pair = garsaRioHelper.applyCustomSticker(
            compositeId = compositeClip.specialId,
            size = customSticker.formatSize(),
            path = customSticker.getPath(),
            startTime = customSticker.start.toLong(),
            duration = customSticker.duration.toLong(),
            center = PointF(
                customSticker.centerX * (garsaRioConfig?.outputWidth ?: 0),
                customSticker.centerY * (garsaRioConfig?.outputHeight ?: 0)
            ),
            PointF(customSticker.scale, customSticker.scale),
            rotation = customSticker.rotate,
            layerIndex = customSticker.layerIndex,
            animationDir = animationEntity?.run {
                CacheHelper.materialAnimationPath(this)
            },
            animationStartTime = animation?.start?.toLong() ?: 0L,
            animationDuration = animation?.duration?.toLong() ?: 0L
        )
        // Only a successful apply links the model to its new effect; on failure the model keeps
        // its previous effect reference.
        pair?.let {
            customSticker.effect = pair.second
        }
        return pair
    }

    private suspend fun applyPlaceHolderBoarder(
        placeholderEffect: PlacementEffect,
        borderId: String?,
        startTime: Long,
        duration: Long
    ) {
        Logger.b("studio_tag") { "applyPlaceHolderBoarder $borderId" }

        // An unknown or null border id yields no frame entity, and then no border is applied.
        val frame = frameRepository.getFrameEntity(borderId)

        frame?.let {
            Logger.b("studio_tag") { "applyPlaceHolderBoarder $it" }
            garsaRioHelper.applyPlaceHolderBorder(
                placeHolder = placeholderEffect,
                path = PathUtils.getCommonCachePath(
                    "group_frame",
                    getFileName(frame, false),
                    false
                ),
                startTime,
                duration
            )
        }
    }

    private suspend fun applyTextEffect(compositeId: String?, data: Text): Pair<Int, TextEffect>? {
        val textTemplate = textTemplateRepository.getTextTemplate(data.id)
        // Each layer's font entity is resolved and stored on the layer before applying. The text
        // is drawn with these fonts, and copies made in copySelectAREffect carry them along.
        data.textLayers?.forEach { layer ->
            layer.fontEntity = textFontRepository.getFont(layer.fontId)
        }
        // A missing text template passes a null config directory, and the text is still applied.
        val result = garsaRioHelper.applyText(
            compositeId,
            data.start.toLong(),
            data.duration.toLong(),
            center = PointF(data.centerX, data.centerY),
            scale = PointF(data.scale, data.scale),
            rotation = data.rotate,
            configDir = textTemplate?.let { PathUtils.getCommonCachePath("group_text", it.getFileName(false), false) },
            data.textLayers,
            data.layerIndex
        )
        // The effect is stored even when it is null, so a failed apply clears the old link before
        // returning null.
        data.effect = result?.second
        if (result == null) return null
        // Animations are read from the first layer only and bound to the new effect id. first()
        // requires a non-empty layer list whenever textLayers is non-null.
        data.textLayers?.run {
            val first = first()
            // Opening, ending and looping animations map to the in, out and loop places. Each one
            // is skipped when its animation material is not found.
            first.openingAnimation?.let { animation ->
                val textAnimation =
                    textAnimationRepository.getTextAnim(animation.mId)
                if (textAnimation != null) {
                    garsaRioHelper.setAnimationConfig(
                        result.first,
                        MTARAnimationPlace.PLACE_IN,
                        TextAnimationFolder.unzipDir(textAnimation),
                        animation.start.toLong(),
                        animation.duration.toLong()
                    )
                }
            }
            first.endingAnimation?.let { animation ->
                val textAnimation =
                    textAnimationRepository.getTextAnim(animation.mId)
                if (textAnimation != null) {
                    garsaRioHelper.setAnimationConfig(
                        result.first,
                        MTARAnimationPlace.PLACE_OUT,
                        TextAnimationFolder.unzipDir(textAnimation),
                        animation.start.toLong(),
                        animation.duration.toLong()
                    )
                }
            }
            first.loopingAnimation?.let { animation ->
                val textAnimation =
                    textAnimationRepository.getTextAnim(animation.mId)
                if (textAnimation != null) {
                    garsaRioHelper.setAnimationConfig(
                        result.first,
                        MTARAnimationPlace.PLACE_LOOP,
                        TextAnimationFolder.unzipDir(textAnimation),
                        animation.start.toLong(),
                        animation.duration.toLong()
                    )
                }
            }
        }
        return result
    }

    /**
     * For a PIP effect the border comes from the selected placement, and null is returned when no
     * placement is selected. Any other effect is measured directly.
     */
    private fun getEffectBorder(effect: TrackEffect<*, *>?): MTBorder? {
        val trackEffect = if (effect?.effectType == MTMediaEffectType.PIP) {
            _selectPlacement.value ?: return null
        } else effect
        return garsaRioHelper.getEffectBorder(trackEffect)
    }

    /**
     * Returns null when there is no config and Unit after a capture. The frame is taken on the
     * Default dispatcher.
     */
    suspend fun getPlayerCurrentThumbnail(): Unit? =
        withContext(Dispatchers.Default) {
            val config =
                garsaRioConfig ?: return@withContext null
            // Thumbnail is 160 px wide; the height keeps the output aspect ratio.
            val w = 160
            // The height keeps the output aspect ratio. For example, a 1080 by 1920 output gives
            // 1920 / 1080 * 160 = 284.4, truncated to 284.
            val h = (config.outputHeight.toFloat() / config.outputWidth * w).toInt()
            _thumbnail.value = garsaRioHelper.captureFrame(w, h)
            Unit
        }

    private suspend fun initGarsaRio(components: PlayerComponentData) {
        // Nothing is configured when works or its frame type is missing, and garsaRioConfig keeps
        // its previous value.
        val frameType = works?.frameType ?: return
        _outputFrameType.value = frameType

        // 切换WorksDetail 里面的所有Page的帧比例数据
        works?.pages?.forEach {
            it.frameType = frameType
        }

        // Output size comes from the frame type. Only PIP, placeholder, sticker, custom sticker
        // and text touches are enabled on the canvas.
        val outputWidth = frameType.width
        val outputHeight = frameType.height
        garsaRioConfig = GarsaRioConfig(
            outputWidth, outputHeight, viewBgColor = ColorUtils.colorToHex(components.bgColor), enableTouchEvents = arrayListOf(
                GarsaRioTouchEvent.PIP,
                GarsaRioTouchEvent.PLACEHOLDER,
                GarsaRioTouchEvent.STICKER,
                GarsaRioTouchEvent.CUSTOM_STICKER,
                GarsaRioTouchEvent.TEXT
            )
        )
        Logger.debug("studio_tag") { "outputWidth = ${garsaRioConfig?.outputWidth}, outputHeight = ${garsaRioConfig?.outputHeight}" }

        // garsaRioConfig was assigned just above, so the non-null assertion at the call site
        // holds.
        garsaRioHelper.initGarsaRio(
            object : GarsaRioListener {
                // Forwards the helper's callbacks to editorListenerWrapper and handles canvas
                // messages itself. Callbacks with empty bodies are ignored.
                override fun onProgress(position: Long, duration: Long) = Unit
                override fun onStart() = Unit
                override fun onStop() = Unit
                override fun onVideoSizeChanged(width: Int, height: Int) = Unit
                override fun onPlayerSaveError(errorType: Int, errorCode: Int) {
                    editorListenerWrapper.onPlayerSaveError(errorType, errorCode)
                    Logger.info { onPlayerSaveErrorMessage(errorType, errorCode) }
                }

                fun onPlayProgressUpdate(currentTime: Long, duration: Long) {

                }

                override fun onTimelineUpdate(
                    currentTime: Long,
                    total: Long,
                    width: Long,
                    height: Long
                ) {
                    editorListenerWrapper.onTimelineUpdate(currentTime, total, width, height)
                }

                override fun onBufferingUpdate(current: Long, total: Long) {
                    editorListenerWrapper.onBufferingUpdate(current, total)

                    _saveProgress.value = current * 1.0f / total
                }

                override fun onCompletion() {
                    editorListenerWrapper.onCompletion()
                }

                override fun onPrepared() {
                    editorListenerWrapper.onPrepared()
                }

                // Both save endings launch the holder's own follow-up in a coroutine. They then
                // hide the save loading and clear inSaveProcessing at once, so afterwards isSaving
                // depends only on the helper.
                override fun onPlayerSaveCancel() {
                    editorListenerWrapper.onPlayerSaveCancel()
                    viewModelScope.launch {
                        this@VideoStudioStateHolder.onPlayerSaveCancel()
                    }
                    _showSaveLoading.value = false
                    inSaveProcessing = false
                }

                override fun onStatusChanged(status: MTMediaPlayerStatus) {
                    editorListenerWrapper.onStatusChanged(status)
                }

                override fun onPlayerSaveComplete() {
                    editorListenerWrapper.onPlayerSaveComplete()
                    viewModelScope.launch {
                        this@VideoStudioStateHolder.onPlayerSaveComplete()
                    }
                    _showSaveLoading.value = false
                    inSaveProcessing = false
                }

                // Dispatches canvas messages by event code. The type, event and info values come
                // from the helper.
                override fun onMessage(effectId: Int, type: String?, event: Int, info: Int) {
                    editorListenerWrapper.onMessage(effectId, type, event, info)
                    // Event 8 first enters edit mode, which seeks to 0 and passes every first-page
                    // effect to selectTrackEffect, before the selection below is updated.
                    if (event == 8) {
                        checkEffectStartTime(true)
                    }

                    when (event) {
                        // Click on an effect on the canvas
                        8, 17 -> {
                            // PIP and placeholder touches act only on event 8. They hide the text
                            // and sticker panels, leave the album panel as it is, and select the
                            // placement; event 17 does nothing for these types.
                            if (type == GarsaRioTouchEvent.PIP.text && event == 8) {
                                checkBottomTabInvisible(false, false, true)
                                onClickPip(effectId)
                            }else if (type == GarsaRioTouchEvent.PLACEHOLDER.text){
                                if (event == 8) {
                                    checkBottomTabInvisible(false, false, true)
                                    onClickPlacement(effectId)
                                }
                            } else {
                                // Touching the effect that is already selected only refreshes its
                                // border.
                                val effect = _selectEffect.value
                                if (effect != null && effect.getTrackId() == effectId) {
                                    val playerEffect = garsaRioHelper.getPlayerEffect(effectId)
                                        ?: garsaRioHelper.getEffectById(effectId)
                                    playerEffect?.let {
                                        val border = getEffectBorder(it)
                                        _selectBorderChange.value = border
                                    }
                                } else {
                                    // A new effect is looked up among player effects first and
                                    // then by id. If found, it becomes the selection, the text
                                    // sub-panel shows only for text effects, and the sticker page
                                    // closes for anything but stickers. If not found, the
                                    // selection and all three panels are cleared.
                                    var playerEffect = garsaRioHelper.getPlayerEffect(effectId)
                                    if (playerEffect == null) {
                                        playerEffect = garsaRioHelper.getEffectById(effectId)
                                    }

                                    playerEffect?.let {
                                        val border = getEffectBorder(it)
                                        _selectBorderChange.value = border
                                        _selectEffect.value = it
                                        showTextSubBottom.value = (it as? AREffectBase)?.effectType2 == MTAREffectType.TYPE_TEXT
                                        if((it as? AREffectBase)?.effectType2 != MTAREffectType.TYPE_STICKER) {
                                            showStickerPage.value = false
                                        }
                                    } ?: kotlin.run {
                                        unselectEffect()
                                        checkBottomTabInvisible()
                                    }
                                }
                            }

                            // Only event 8 is logged as a click; event 17 is not.
                            when (event) {
                                8 -> {
                                    trackCanvasOperate("点击")
                                }
                            }
                        }

                        // Events 9 and 18 clear the selection only when they name the selected
                        // effect; events for other effects are ignored.
                        9, 18 -> {
                            val effect = _selectEffect.value
                            if (effect != null && effectId == effect.getTrackId()) {
                                _selectEffect.value = null
                                _selectBorderChange.value = null
                            }
                        }

                        // Records the reported gesture mode for the later gesture-end report and
                        // keeps the border following the effect.
                        10, 21 -> {
                            gestureSet.add(info)
                            _selectBorderChange.value = getEffectBorder(_selectEffect.value)
                        }

                        // Only text touches can change the selection and open text input here, but
                        // the click is logged for every type.
                        29 -> {
                            if (type == GarsaRioTouchEvent.TEXT.text) {
                                // The right side of || runs only when a selection exists.
                                if (_selectEffect.value == null || effectId != _selectEffect.value!!.getTrackId()) {
                                    val effect = garsaRioHelper.getPlayerEffect(effectId)
                                    if (effect != null) {
                                        val border = getEffectBorder(effect)
                                        _selectBorderChange.value = border
                                        _selectEffect.value = effect
                                    } else {
                                        unselectEffect()
                                    }
                                }

                                // Text input opens whenever a selection exists after this step,
                                // including one that was already selected.
                                if (_selectEffect.value != null) {
                                    showTextInputPage.value = true
                                }
                            }

                            trackCanvasOperate("点击")
                        }

                        28 -> {
                            _selectBorderChange.value = getEffectBorder(_selectEffect.value)
                        }

                        // Gesture end: report each collected gesture mode
                        22 -> {
                            // The final transform is written into the model before logging, so
                            // later saves and copies see the moved position.
                            val border = getEffectBorder(_selectEffect.value)
                            _selectBorderChange.value = border
                            updatePositionInfo(effectId)
                            gestureSet.forEach {
                                // 0: drag, 1: scale, 2: rotate
                                val operate = when (it) {
                                    0 -> "拖拽"
                                    // For PIP selections, modes 1 and 2 are both logged under the
                                    // same label.
                                    1 -> if (_selectEffect.value is PipEffect) "拉伸" else "缩放"
                                    2 -> if (_selectEffect.value is PipEffect) "拉伸" else "旋转"
                                    else -> ""
                                }.takeIf { it.isNotEmpty() }
                                operate?.let {
                                    trackCanvasOperate(it)
                                }
                            }
                            // Cleared so the next gesture starts with no recorded modes.
                            gestureSet.clear()
                        }
                    }
                }

                override fun onPause() {

                }

                override fun onSeekComplete() {
                    editorListenerWrapper.onSeekComplete()
                }

                override fun onError(error: Int, extra: Int) {
                }

                fun onVolumeChanged(volume: Float, mute: Boolean) {

                }

                fun onViewportChanged(width: Int, height: Int) {

                }

                fun onSurfaceResized(width: Int, height: Int) {

                }

                fun onResourceReady() {

                }

                override fun onPerformanceData(line: MTPerformanceData) {

                }

                fun onRenderStats(
                    fpsRendered: Int,
                    fpsDisplayed: Int,
                    droppedFrames: Int
                ) {

                }

                fun onFrameRendered(frame: Int) {

                }

                fun onFrameCaptured(index: Int, bitmap: Bitmap?) {

                }

                fun onFrameProgress(index: Int, current: Long, total: Long) {

                }

                fun onThumbnailCaptured(index: Int, bitmap: Bitmap?) {

                }

                override fun setClips(bodyInfos: List<BodyInfo>) {

                }

                override fun setSpeed(speed: Float) {

                }
            }, components.adapter, garsaRioConfig!!, components.playerContainer
        )
    }

    internal fun initWork(
        formulaDetailBean: FormulaDetailBean,
        componentData: PlayerComponentData,
        initFromFormula: Boolean = false
    ) {
        this.initFromFormula = initFromFormula
        // The work is marked not prepared and works is replaced before validation, so even
        // rejected data becomes the current works.
        _workPrepared.value = false
        works = formulaDetailBean
        // Collection of used materials starts asynchronously for the new works.
        collectUsedEntity()

        val framing = formulaDetailBean.framing
        val pages = formulaDetailBean.pages
        // Data is rejected when framing is missing or there are no pages; a null page list counts
        // as zero pages.
        val isPreImported = (pages?.size ?: 0) > 0

        if (framing == null || !isPreImported) {
            Logger.error("studio_tag") {
                "Illegal formula data! frame = $framing, pageCount = ${pages?.size}"
            }
            return
        }

        // initGarsaRio runs on IO, and collectWorkState is launched only after it returns, so
        // collection never sees a half-initialised kit.
        viewModelScope.launch(Dispatchers.IO) {
            // initGarsaRio runs on IO first. The follow-up is launched on viewModelScope's own
            // dispatcher only after it returns, so garsaRioConfig exists before
            // buildTimelineOnInit starts.
            initGarsaRio(componentData)
            viewModelScope.launch {
                buildTimelineOnInit()
            }
        }
    }

    internal fun onExported() {
        viewModelScope.launch {
            // Analytics run on IO and finish before the file handling below.
            withContext(Dispatchers.IO) {
                trackSaveSuccessOnExport()
            }
            // Nothing more happens, and exportedEvent is not raised, when there is no saveData or
            // its URI has no path.
            val saveData = this@VideoStudioStateHolder.saveData ?: return@launch
            saveData.saveUri.path ?: return@launch
            // flushVideo receives the path, duration and size, and the first element of its result
            // becomes the stored path. shareTo uses that path from then on.
            val path = saveData.saveUri.path!!.let {
                MediaScanUtil.flushVideo(
                    it,
                    saveData.duration,
                    intArrayOf(saveData.width, saveData.height)
                ).first
            }
            this@VideoStudioStateHolder.saveData =
                saveData.copy(saveUri = Uri.parse(path))
            Logger.debug("studio_tag") {
                "Save path = $path"
            }
            exportedEvent.value = true
        }

    }

    // Writes the effect's current position, scale and rotation back into the first page of the works.
    private fun updatePositionInfo(effectId: Int) {
        // The effect is looked up among player effects first, then by id.
        val effect = garsaRioHelper.getPlayerEffect(effectId) ?: garsaRioHelper.getEffectById(effectId)
        // Only AR effects enter the text and sticker branches; PIP effects are handled after the
        // when.
        val arEffectBase = effect as? AREffectBase<*, *>
        val effectType = arEffectBase?.effectType2
        when (effectType) {
            MTAREffectType.TYPE_TEXT -> {
                // Texts store the effect's absolute centre, and scale takes the X scale only.
                works?.pages?.first()?.texts?.firstOrNull { txt -> txt.effect?.getTrackId() == effectId }
                    ?.let { item ->
                        item.centerX = (effect as AREffectBase<*, *>).getCenter().x
                        item.centerY = (effect as AREffectBase<*, *>).getCenter().y
                        item.scale = (effect as AREffectBase<*, *>).getScaleX()
                        item.rotate = (effect as AREffectBase<*, *>).getRotateAngle()
                    }
            }
            MTAREffectType.TYPE_STICKER -> {
                val r = effect as AREffectBase<*, *>
                // Stickers and custom stickers share the sticker effect type and are told apart by
                // the touch flag.
                if (r.getTouchFlag() == GarsaRioTouchEvent.STICKER.text) {
                    works?.pages?.first()?.stickers?.firstOrNull { txt -> txt.effect?.getTrackId() == effectId }
                        ?.let { item ->
                            item.centerX = (effect as AREffectBase<*, *>).getCenter().x
                            item.centerY = (effect as AREffectBase<*, *>).getCenter().y
                            item.scale = (effect as AREffectBase<*, *>).getScaleX()
                            item.rotate = (effect as AREffectBase<*, *>).getRotateAngle()
                        }
                } else {
                    // Custom sticker centers are stored relative to the output size.
                    val outWidth = garsaRioConfig?.outputWidth ?: 0
                    val outHeight = garsaRioConfig?.outputHeight ?: 0
                    // Custom stickers are skipped while the output size is unknown. For example,
                    // centre x 270 on a 1080 px output is stored as 0.25.
                    if (outWidth > 0 && outHeight > 0) {
                        works?.pages?.first()?.customStickers?.firstOrNull { txt ->
                            txt.effect?.getTrackId() == effectId
                        }
                            ?.let { item ->
                            item.centerX = (effect as AREffectBase<*, *>).getCenter().x / outWidth
                            item.centerY = (effect as AREffectBase<*, *>).getCenter().y / outHeight
                            item.scale = (effect as AREffectBase<*, *>).getScaleX()
                            item.rotate = (effect as AREffectBase<*, *>).getRotateAngle()
                        }
                    }
                }
            }
            else -> {}
        }
        // PIP positions come from the PIP model's clip rather than an AR centre. The media is
        // found by matching its PIP track id across all placements.
        if (effect is PipEffect) {
            works?.pages?.first()?.placement?.flatMap { it.medias }?.firstOrNull { pip ->
                pip.pipEffect?.getTrackId() == effectId
            }?.let { item ->
                item.centerX = (effect.model as MTPipModel).clip.centerX
                item.centerY = (effect.model as MTPipModel).clip.centerY
                item.scaleX = effect.getScaleX()
                item.scaleY = effect.getScaleX()
                item.rotate = effect.getRotateAngle()
            }
        }
    }

    fun addTextByOneTextLayer(textLayer: TextLayer) {
        // Does nothing without a first page; the adding itself runs in a coroutine through
        // TextLayerAdder.
        val firstPage = works?.pages?.first() ?: return
        viewModelScope.launch {
            TextLayerAdder(textLayer, this@VideoStudioStateHolder, firstPage).run()
        }
    }


    fun applyTextLayerEffect(effectId: Int?, textLayer: TextLayer) {
        // A null id or a non-text effect is ignored; only text effects are updated.
        val trackId = effectId ?: return
        val effect = garsaRioHelper.getEffectById(trackId)
        val arEffect = effect as? MTARTextEffect
        if (arEffect != null) {
            viewModelScope.launch {
                applyTextLayerEffect(textLayer, arEffect)
            }
        }
    }


    /**
     * 解析 works 中的 id 使用
     * @param formulaDetailBean works对应实体
     * -- pages -- placement -- borderId list<String>?
     * -- pages -- texts -- mId list<String>?
     * -- pages -- sticker -- stickerInfo -- mId:list<String>?
     * -- pages -- sticker -- loopingAnimation -- mId:list<String>?
     * @param callback:List<String>?, List<String>?, List<String>?, List<String> 入参-- id集合
     *
     *   * bv bv mix mix
     */
    suspend fun collectFormulaUsageInfo(
        formulaDetailBean: FormulaDetailBean?,
        collectFormulaMsg: Boolean,
        callback: (
            formulaIdList: List<String>?,
            stickerIdList: List<String>?,
            jumpLinkFormulaList: List<String>?,
            jumpLinkStickerList: List<String>?,
        ) -> Unit
    ) {
        // Builds four lists: plain ids and jump links of the form id|groupId, each split into a
        // formula-side list and a sticker-side list.
        val formulaIdCollector = mutableListOf<String>()
        val stickerIdCollector = mutableListOf<String>()

        val formulaJumpLinkCollector = mutableListOf<String>()
        val stickerJumpLinkCollector = mutableListOf<String>()

        /**
         *  条传当前公式
         */
        if (collectFormulaMsg) {
            // With collectFormulaMsg, the works' own id and group are added. This path reads
            // works, not the parameter, and needs works to be non-null.
            works!!.id?.let {
                it.trimBV()?.let { id -> formulaIdCollector.add(id) }
            }
            // A null id or group id appears as the text null inside the link.
            val formulaId = "${works!!.id?.let { it.trimMixBV() }}"
            val formulaGroupId = "${works!!.groupId?.let { it.trimMixBV() }}"
            formulaJumpLinkCollector.add("$formulaId|$formulaGroupId")
        }
        formulaDetailBean?.pages?.forEach { pageEntity ->
            // 解析边框id
            pageEntity.placement?.forEach { placementEntity ->
                placementEntity.borderId?.let {
                    // Frames, music and backgrounds count only when their repository lookup
                    // succeeds, and they always go to the formula side.
                    frameRepository.getFrameEntity(it)?.let { frameEntity ->
                        formulaIdCollector.add(frameEntity.mId.trimBV())
                        val frameJumpLink = "${frameEntity.mId.trimMixBV()}|${frameEntity.groupId?.let { groupId -> groupId.trimMixBV() }}"
                        formulaJumpLinkCollector.add(frameJumpLink)
                    }
                }
            }
            // 解析文字id
            pageEntity.texts?.forEach { textEntity ->
                textEntity.mId?.let {
                    // The group part is appended only when the text template is found, so an
                    // unknown template gives just the id.
                    val templateJumLinkInfo =
                        "${it.trimMixBV()}${textTemplateRepository.getTextTemplate(it)
                            ?.let { textTemplateTagEntity -> "|${textTemplateTagEntity.groupId?.let { groupId -> groupId.trimMixBV() }}" }
                            .orEmpty()}"
                    // 模板id和预设模板id区分开
                    if (textEntity.isPreset) {
                        formulaIdCollector.add(it.trimBV())
                        formulaJumpLinkCollector.add(templateJumLinkInfo)
                    } else {
                        stickerIdCollector.add(it.trimBV())
                        stickerJumpLinkCollector.add(templateJumLinkInfo)
                    }
                }
                textEntity.textLayers?.forEach { textLayer ->
                    val isPreset = textLayer.isPreset == true
                    // Each layer is routed by its own preset flag, with null counting as not
                    // preset. A preset text can therefore still add layer fonts and animations to
                    // the sticker side.
                    val idCollector = if (isPreset) formulaIdCollector else stickerIdCollector
                    val jumpLinkCollector = if (isPreset) formulaJumpLinkCollector else stickerJumpLinkCollector
                    textLayer.fontId?.let {
                        idCollector.add(it.trimBV())
                        jumpLinkCollector.add(it.trimMixBV())
                    }
                    textLayer.openingAnimation?.mId?.let {
                        idCollector.add(it.trimBV())
                        jumpLinkCollector.add(it.trimMixBV())
                    }
                    textLayer.endingAnimation?.mId?.let {
                        idCollector.add(it.trimBV())
                        jumpLinkCollector.add(it.trimMixBV())
                    }
                    textLayer.loopingAnimation?.mId?.let {
                        idCollector.add(it.trimBV())
                        jumpLinkCollector.add(it.trimMixBV())
                    }
                    textLayer.groupAnimation?.mId?.let {
                        idCollector.add(it.trimBV())
                        jumpLinkCollector.add(it.trimMixBV())
                    }
                }
            }

            // 解析贴纸与动画id
            pageEntity.stickers?.forEach { stickerEntity ->
                if (stickerEntity.stickerType != 1) {
                    // Stickers of type 1 are skipped entirely. For the others, the sticker id
                    // follows the preset flag, while their animations always count on the formula
                    // side.
                    stickerEntity.stickerInfoEntity?.let {
                        val stickerJumpLink = "${it.mId.trimMixBV()}|${it.groupId?.let { groupId -> groupId.trimMixBV() }}"
                        if (stickerEntity.isPreset) {
                            formulaIdCollector.add(it.mId.trimBV())
                            formulaJumpLinkCollector.add(stickerJumpLink)
                        } else {
                            stickerIdCollector.add(it.mId.trimBV())
                            stickerJumpLinkCollector.add(stickerJumpLink)
                        }
                    }

                    stickerEntity.openingAnimation?.mId?.let {
                        formulaIdCollector.add(it.trimBV())
                        formulaJumpLinkCollector.add(it.trimMixBV())
                    }
                    stickerEntity.endingAnimation?.mId?.let {
                        formulaIdCollector.add(it.trimBV())
                        formulaJumpLinkCollector.add(it.trimMixBV())
                    }
                    stickerEntity.loopingAnimation?.mId?.let {
                        formulaIdCollector.add(it.trimBV())
                        formulaJumpLinkCollector.add(it.trimMixBV())
                    }
                    stickerEntity.groupAnimation?.mId?.let {
                        formulaIdCollector.add(it.trimBV())
                        formulaJumpLinkCollector.add(it.trimMixBV())
                    }
                }
            }

            // 解析音乐id
            pageEntity.music?.mId?.let {
                musicRepository.getMusicInfoEntity(it)?.let { musicEntity ->
                    val musicJumpLink = "${musicEntity.mId.trimMixBV()}|${musicEntity.groupId?.let { groupId -> groupId.trimMixBV() }}"
                    formulaIdCollector.add(musicEntity.mId.trimBV())
                    formulaJumpLinkCollector.add(musicJumpLink)
                }
            }

            // 解析模板背景id
            pageEntity.background?.mId?.let {
                backgroundRepository.getBackground(it)?.let { backgroundEntity ->
                    val backgroundJumpLink = "${backgroundEntity.mId.trimMixBV()}|${backgroundEntity.groupId?.let { groupId -> groupId.trimMixBV() }}"
                    formulaIdCollector.add(backgroundEntity.mId.trimBV())
                    formulaJumpLinkCollector.add(backgroundJumpLink)
                }
            }
        }

        // distinct() drops repeats and keeps first-seen order, and an empty list is passed as
        // null. For example, two layers sharing one font id yield that id once.
        callback(
            if (formulaIdCollector.isEmpty()) null else formulaIdCollector.distinct(),
            if (stickerIdCollector.isEmpty()) null else stickerIdCollector.distinct(),
            if (formulaJumpLinkCollector.isEmpty()) null else formulaJumpLinkCollector.distinct(),
            if (stickerJumpLinkCollector.isEmpty()) null else stickerJumpLinkCollector.distinct()
        )
    }



    fun collectUsedEntity() {
        viewModelScope.launch {
            // With works null nothing is published. Otherwise the freshly collected list replaces
            // the previous one and feeds isFormulaFree.
            works?.let {
                val collectMaterialData = workRepository.materialCenterRepository.collectEntityFromFormula(it)
                _usedEntities.value = collectMaterialData
            }
        }
    }


    /**
     * 复制选中的特效
     */
    fun copySelectAREffect() {
        // Works only on AR selections, and the operation is logged before copying.
        val selectEffect = this.selectAREffect.value ?: return
        this.trackCanvasOperate("新增", selectEffect)
        when (selectEffect.effectType2) {
            MTAREffectType.TYPE_STICKER -> {
                // Copies need the first page's composite clip; without it nothing is copied.
                val clip = this.works?.pages?.first()?.clip ?: return
                // 普通贴纸与自定义贴纸共用同一特效类型，按触摸事件区分
                if (_selectEffect.value!!.getTouchFlag() == GarsaRioTouchEvent.STICKER.text) {
                    val pair = this.getStickerByEffect(selectEffect) ?: return
                    // The copy keeps the source's sticker entity and is placed above all AR layers
                    // with x plus 100 and y minus 100. For example, (540, 960) becomes (640, 860).
                    val addSticker = pair.second.copy()
                    addSticker.let { apply ->
                        apply.stickerInfoEntity = pair.second.stickerInfoEntity
                        apply.layerIndex = this@VideoStudioStateHolder.garsaRioHelper.getMaxArLayerIndex() + 1
                        apply.centerX += 100f
                        apply.centerY -= 100f
                    }
                    // The copy joins the page list only after its effect is applied, and it is
                    // then selected on the canvas.
                    viewModelScope.launch {
                        applySticker(addSticker, clip)?.also {
                            this@VideoStudioStateHolder.garsaRioHelper.selectTrackEffect(true, it.second, 0L)
                            it.second.setTouchSelected(true)
                            this@VideoStudioStateHolder.works?.pages?.first()?.stickers?.add(addSticker)
                        }
                    }
                } else {
                    // 自定义贴纸
                    val pair = this.getCustomStickerByEffect(selectEffect) ?: return
                    // Custom sticker centres are fractions of the output size, so the horizontal
                    // offset is 0.1 rather than a pixel amount.
                    val addSticker = pair.second.copy()
                    addSticker.let { apply ->
                        apply.layerIndex = this@VideoStudioStateHolder.garsaRioHelper.getMaxArLayerIndex() + 1
                        apply.centerX += 0.1f
                        apply.centerY -= -0.1f
                    }
                    viewModelScope.launch {
                        applyCustomSticker(addSticker, clip)?.also {
                            this@VideoStudioStateHolder.garsaRioHelper.selectTrackEffect(true, it.second, 0L)
                            it.second.setTouchSelected(true)
                            this@VideoStudioStateHolder.works?.pages?.first()?.customStickers?.add(addSticker)
                        }
                    }
                }
            }
            MTAREffectType.TYPE_TEXT -> {
                val pair = this.getTextByEffect(selectEffect) ?: return
                // dup 文本
                val addTextLayers = pair.second.textLayers?.map {
                    it.copy().also { that ->
                        that.fontEntity = it.fontEntity
                    }
                }?.toMutableList()
                val text = pair.second.copy(
                    textLayers = addTextLayers!!
                )
                text.apply {
                    this.layerIndex = garsaRioHelper.getMaxArLayerIndex() + 1
                    this.centerX += 100f
                    this.centerY -= 100f
                }
                viewModelScope.launch {
                    val re = this@VideoStudioStateHolder.works ?: return@launch
                    val page = re.pages?.first() ?: return@launch
                    // The first page's clip must exist to place the copied text.
                    val sCompositeId = page.clip!!.specialId
                    this@VideoStudioStateHolder.applyTextEffect(sCompositeId, text)?.also { pair ->
                        garsaRioHelper.selectTrackEffect(true, pair.second, 0L)
                        pair.second.setTouchSelected(true)
                        page.texts?.add(text)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 删除选中的特效
     */
    fun deleteSelectAREffect() {
        // Logged with the selection at call time; the removal itself runs in a coroutine.
        val needDeleted = _selectEffect.value ?: return
        this.trackCanvasOperate("删除", needDeleted)
        viewModelScope.launch {
            deleteSelectAREffect(needDeleted)
        }
    }

    /**
     * 下载拉去必要的模板素材
     */
    fun prepareFormulaSource() {
        viewModelScope.launch {
            // Loading turns true and then false after preparation. The prepared flag is emitted
            // before loading turns false, and it is emitted even when no formula detail exists.
            _isLoading.value = true
            workRepository.formulaDetail?.let {
                workRepository.materialCenterRepository.prepareFormulaSource(it)
            }
            _isFormulaSourcePrepared.emit(true)
            // Turning loading false lets garsaRioInitData emit, provided player views are also
            // present.
            _isLoading.value = false
        }
    }


    /**
     * 修改选中的PIP效果
     */
    fun replaceSelectedPip() {
        val selectEffect = _selectEffect.value
        // forceClick reopens the album even when the placement already has media.
        if(selectEffect != null && selectEffect.effectType == MTMediaEffectType.PIP) {
            // 模拟强制点击选中的PIP图层
            onClickPip(selectEffect.trackId, true)
        }
    }


    fun resetFormulaDetailBean(formulaDetailBean: FormulaDetailBean?) {
        viewModelScope.launch {
            // Delegates, in a coroutine, to the package-level function of the same name.
            resetFormulaDetailBeanOf(formulaDetailBean)
        }
    }

    /**
     * 分享到
     */
    fun shareTo(activity: Activity,platform: SharePlatform) : Boolean {
        // Returns false when nothing was exported or the saved URI has no path; otherwise returns
        // the result of ShareUtils.shareMedia.
        saveData?.let {
            val shareUri = it.saveUri.path
            if(shareUri != null) {
                return ShareUtils.shareMedia(
                    activity,
                    platform,
                    shareUri,
                    it.type
                )
            }
        }
        return false
    }

    fun shotBlurScreen() {
        viewModelScope.launch (Dispatchers.IO) {
            val realGarsaRioConfig = garsaRioConfig ?: return@launch
            // Captures at half the output size on IO, for example 540 by 960 for a 1080 by 1920
            // output. It publishes the blurred frame, or null when the capture fails.
            val bitmap = garsaRioHelper.captureFrame(
                (realGarsaRioConfig.outputWidth / 2F).toInt(),
                (realGarsaRioConfig.outputHeight / 2F).toInt()
            )
            _blurScreenshot.value = bitmap?.blur(25)
        }
    }


    /**
     * Applies effects in a fixed order: background, music, stickers, custom stickers, texts, then
     * placeholders. Each step first removes the effects under its own tag.
     */
    internal suspend fun applyAllDefaultEffects() {
        val firstPage = works?.pages?.first() ?: return
        // Throws IllegalStateException when the clip is missing; buildGarsaRioTimeline builds the
        // clip before calling here.
        val compositeClip = checkNotNull(firstPage.clip) { "page clip is null, you should call Page.buildClip() first" }

        applyCompositeBg(firstPage, compositeClip)
        applyCompositeMusic(firstPage)
        applyPageAllStickerEffect(firstPage, compositeClip)
        applyPageAllCustomStickerEffect(firstPage, compositeClip)
        applyPageAllTextEffect(firstPage)
        applyPageAllPlaceHolderEffect(firstPage)
    }

    private suspend fun applyCompositeMusic(page: Page) {
        // Old music is removed even when the page has none.
        garsaRioHelper.removeArEffectsByTag("music_tag")
        val music = page.music ?: return
        Logger.debug("studio_tag") {"$music" }
        // When the music entity is unknown, effectID keeps its old value. Otherwise it takes the
        // new track id, or null if applying failed.
        val musicInfo = musicRepository.getMusicInfoEntity(music.mId)
        musicInfo?.let {
            Logger.debug("studio_tag") {"$musicInfo" }
            //保存MusicEffectId至原始数据
            music.effectID = garsaRioHelper.applyMusic(
                getFileName(it),
                music.start.toLong(),
                music.duration.toLong(),
                music.cutStartTime.toLong(),
                "music_tag"
            )?.trackId
        }
    }

    /**
     * 应用自定义贴纸
     */
    private suspend fun applyPageAllCustomStickerEffect(page: Page, compositeClip: MTCompositeClip) {
        // Custom stickers are cleared and re-applied from the page list. The result of each apply
        // is ignored, so a failed sticker is simply left out.
        garsaRioHelper.removeArEffectsByTag("custom_sticker_tag")
        page.customStickers?.forEach {
            applyCustomSticker(it, compositeClip)
        }
    }

    //  Page 相关内容的设置
    private suspend fun applyPageAllPlaceHolderEffect(
        page: Page,
    ) {
        getGarsaRioHelper().removeArEffectsByTag("placeholder_border_tag")
        // Placements without a built effect are skipped. Each of the others gets its border first,
        // then its opening animation when one is set.
        for (placement in page.placement ?: return) {
            val effect = placement.effect ?: continue
            applyPlaceHolderBoarder(effect,placement.borderId, placement.startPosition.toLong(), placement.duration.toLong())
            val animation = (placement.openingAnimation)
            if (animation != null) {
                applyPlaceHolderAnimation(
                    effect,
                    animationId = animation.mId,
                    startTime = animation.start.toLong(),
                    duration  = animation.duration.toLong()
                )
            }
        }
    }


    private suspend fun applyPageAllStickerEffect(
        page: Page,
        compositeClip: MTCompositeClip
    ) {
        // A null sticker list returns right after the tagged removal, leaving the page with no
        // stickers.
        getGarsaRioHelper().removeArEffectsByTag("sticker_tag")
        for (sticker in page.stickers ?: return) {
            applySticker(sticker,compositeClip)
        }
    }

    private suspend fun applyPageAllTextEffect(
        page: Page
    ) {
        getGarsaRioHelper().removeArEffectsByTag("text_tag")
        for (text in page.texts ?: return) {

            // Every text uses the page clip's id, so the clip must already be built.
            applyTextEffect(compositeId = page.clip!!.specialId, text)
        }
    }

    private suspend fun applyPlaceHolderAnimation(
        placeholderEffect: PlacementEffect,
        animationId: String?,
        startTime: Long,
        duration: Long
    ) {
        Logger.d("studio_tag") { "animationId:$animationId" }

        // Unknown animation ids apply nothing.
        val animationEntity = animationRepository.getAnimation(animationId)
        if (animationEntity != null) {
            Logger.d("studio_tag") { "material:$animationEntity" }
            getGarsaRioHelper().applyPlaceHolderAnimation(placeholderEffect,CacheHelper.materialAnimationPath(animationEntity), startTime, duration)
        }


    }

    private suspend fun applySticker(sticker: Sticker, compositeClip: MTCompositeClip): Pair<Int,StickerEffect>? {
        var animationEntity: MaterialAnimationEntity? = null
        var animation: Animation? = null
        // The opening animation is used only when its material is found; otherwise no animation
        // directory and zero times are passed.
        sticker.openingAnimation?.let { openingAnimation ->
            Logger.d("studio_tag") { "openingAnimation:$openingAnimation" }
            animationEntity = animationRepository.getAnimation(openingAnimation.mId)
            if (animationEntity != null) {
                Logger.d("studio_tag") { "animationEntity:$animationEntity" }
                animation = openingAnimation
            }
        }
        Logger.d("studio_tag") { sticker.toString() }
        // A cached info entity is preferred, otherwise it is looked up by the sticker's id.
        // Without an info entity nothing is applied and null is returned.
        val pair = sticker.stickerInfoEntity ?: stickerRepository.getStickerInfoEntity(sticker.mId)
        if (pair != null) {
            Logger.d("studio_tag") { "pair:$pair" }
            val effect = getGarsaRioHelper().applySticker(
                compositeClip.specialId,
                StickerFolder.unzipDir(pair),
                sticker.start.toLong(),
                sticker.duration.toLong(),
                PointF(sticker.centerX, sticker.centerY),
                PointF(sticker.scale, sticker.scale),
                sticker.rotate,
                sticker.layerIndex,
                animationEntity?.let { CacheHelper.materialAnimationPath(it) },
                animation?.start?.toLong() ?: 0L,
                animation?.duration?.toLong() ?: 0L
            )
            sticker.effect = effect?.second
            sticker.stickerInfoEntity = pair
            return effect
        }
        return null
    }



    /**
     * Only the first page is built. An empty or null pages list skips straight to building the
     * timeline.
     */
    internal suspend fun buildGarsaRioTimeline(fromSave: Boolean) {
        val works = works ?: return
        val page = works.pages?.firstOrNull()
        page?.run {
            // The clip is built first because every placement effect is built on it, tagged
            // placement_tag.
            val clip = buildClip()
            page.placement?.forEach { placementItem ->
                val effect = placementItem.buildEffect(clip, "placement_tag")
                // A placement with no media gets one empty PlacementMedia. Code that calls
                // medias.first() on placements, such as onClickPip, then always finds an element.
                if (placementItem.medias.isNotEmpty()) {
                    placementItem.medias.forEach {
                        it.buildEffect(placementItem, effect)
                    }
                } else {
                    placementItem.medias += PlacementMedia().apply {
                        buildEffect(placementItem,effect)
                    }
                }
            }
        }
        // The timeline is built from the whole works, and both durations are then read from the
        // helper.
        getGarsaRioHelper().buildWorkTimeline(this.works!!)

        _workDuration.value = workDuration()
        _pageDuration.value = workDuration()

        // Suspends until formula sources are prepared, so no material effect is applied before
        // that.
        isFormulaSourcePrepared.first()

        applyAllDefaultEffects()

        // Edit mode and the prepared flag are set last, after all default effects exist.
        _inEditMode.value = true
        _workPrepared.value = true

    }

    /**
     * With the default arguments, all three panels are hidden. Passing true for a panel leaves its
     * flag as it is rather than showing it.
     */
    private fun checkBottomTabInvisible(
        textVisible: Boolean = false,
        stickerVisible: Boolean = false,
        mediaVisible: Boolean = false
    ) {
        if (!textVisible) {
            showTextSubBottom.value = false
        }
        // The sticker flag clears showStickerPage and the media flag clears showAlbumPage.
        if (!stickerVisible) {
            showStickerPage.value = false
        }
        if (!mediaVisible) {
            showAlbumPage.value = false
        }
    }

    internal fun checkSelected() {
        // Resolves selectedId to the current effect of a first-page element by matching
        // lastEffectId.
        val result = selectedId?.let { targetId ->
            works?.pages?.first()?.run {
                // A background match wins; otherwise the last matching element wins
                var rel: TrackEffect<*, *>? = null
                if (background?.lastEffectId == targetId) {
                    rel = background?.effect
                } else {
                    stickers?.forEach {
                        if (it.lastEffectId == targetId) {
                            rel = it.effect
                        }
                    }
                    customStickers?.forEach {
                        if (it.lastEffectId == targetId) {
                            rel = it.effect
                        }
                    }
                    texts?.forEach {
                        if (it.lastEffectId == targetId) {
                            rel = it.effect
                        }
                    }
                    placement?.forEach {
                        if (it.lastEffectId == targetId) {
                            rel = it.effect
                        }
                    }
                }
                rel
            }
        }
        // When nothing matches, the current selection is fetched again from the player by its
        // track id; a stale selection then resolves to null.
        val effectFinal:TrackEffect<*,*>? = if (result == null) {
            _selectEffect.value?.let { getGarsaRioHelper().getPlayerEffect(it.trackId) }
        } else {
            result
        }
        // A changed effect becomes the selection and is marked touch-selected. If nothing
        // resolves, the selection and its border are cleared.
        if (effectFinal != null) {
            if (effectFinal != _selectEffect.value) {
                _selectEffect.value = effectFinal
                _selectEffect.value?.setTouchSelected(true)
            }
        } else{
            _selectEffect.value = null
            _selectBorderChange.value = null
        }
    }

    private fun getGarsaRioHelper(): GarsaRioHelper {
        return garsaRioHelper
    }
    /**
     * Matches the PIP track id of each placement's first media. The first match becomes the
     * selection, its placement is kept for getEffectBorder, and its index is kept for changeMedia.
     */
    private fun onClickPip(effectId: Int, forceClick: Boolean = false) {
        val list = works?.pages?.first()?.placement?.let {
            if (it.isNotEmpty()) it else null
        }
        if (list != null) {
            for (i in list.indices) {
                val placementItem = list[i]
                val placementMedia = placementItem.medias.first()
                if (placementMedia.pipEffect?.trackId == effectId) {
                    val border = getEffectBorder(placementItem.effect)
                    _selectEffect.value = placementMedia.pipEffect
                    _selectPlacement.value = placementItem.effect
                    _selectBorderChange.value = border
                    changeMediaPlacementIndex = i
                    // The album opens when the placement has no media or forceClick is set, after
                    // recording which kind of media was there for analytics.
                    if (placementMedia.media == null || forceClick) {
                        //没设置过媒体数据
                        setAnalyticsFromTab(placementMedia.media)
                        showAlbumPage.value = true
                    }
                    break
                }
            }
        }
    }
    /**
     * Works like onClickPip, but matches the placement effect's own track id and marks the PIP
     * effect touch-selected.
     */
    private fun onClickPlacement(effectId: Int,forceClick: Boolean = false){
        val list = works?.pages?.first()?.placement?.let {
            if (it.isNotEmpty()) it else null
        }
        if (list != null) {
            for (i in list.indices) {
                val placementItem = list[i]
                val placementMedia = placementItem.medias.first()
                if (placementItem.effect?.trackId == effectId) {
                    val border = getEffectBorder(placementItem.effect)
                    _selectEffect.value = placementMedia.pipEffect
                    _selectPlacement.value = placementItem.effect
                    _selectEffect.value?.setTouchSelected(true)
                    _selectBorderChange.value = border
                    changeMediaPlacementIndex = i
                    if (placementMedia.media == null || forceClick) {
                        //没设置过媒体数据
                        setAnalyticsFromTab(placementMedia.media)
                        showAlbumPage.value = true
                    }
                    break
                }
            }
        }
    }

    /**
     * Stores 0 for an empty placement, 1 for an image and 2 for any other media.
     * analyticsMediaClick and analyticsMediaSelected turn this into the from_tab value.
     */
    private fun setAnalyticsFromTab(mediaItem: MediaItem?) {
        analyticsFromTab = when (mediaItem) {
            null -> {
                0
            }
            is MediaItem.Image -> {
                1
            }
            else -> {
                2
            }
        }
    }

     /**
      * The default argument reads the selection at call time. The element field is set only for
      * text, sticker and PIP effects, and module_id only when works has an id.
      */
     private fun trackCanvasOperate(operate: String, selectEffect: TrackEffect<*, *>? = _selectEffect.value){
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("canvas_element_operate"){
            works?.id?.let {
                putString("module_id", it.trimBV())

            }
            when(selectEffect){
                is TextEffect ->{
                    putString("element", "文字")
                }
                is StickerEffect ->{
                    putString("element", "贴纸")
                }
                is PipEffect ->{
                    putString("element", "媒体素材填充位")
                }
            }
            putString("type", operate)
            putString("task_id",taskId)
        }

    }

    internal suspend fun trackSaveSuccess() {
        // Collects usage including the works' own ids. It logs the formula-side ids as
        // template_ids and the sticker-side ids as shader_ids; the two jump-link lists are not
        // logged.
        collectFormulaUsageInfo(works, true) { templateIds, shaderIds, arIds, stickerIds ->
            androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("ig_video_create") {
                putString("task_id", taskId)
                putString("template_ids", templateIds.orEmpty().joinToString(","))
                putString("shader_ids", shaderIds.orEmpty().joinToString(","))
            }
        }
    }

    fun addSticker(stickerInfoEntity: StickerPackTagEntity.StickerInfoEntity): Sticker? {
        // Adds to the first page. Returns null when there is no page or when the private overload
        // fails.
        works?.pages?.first()?.also { page ->
            return addSticker(stickerInfoEntity, page)
        }
        return null
    }

    fun analyticsMediaClick(media: MediaItem?) {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("photo_click") {
            putString("task_id", taskId)
            putString(
                "from_tab",
                when (analyticsFromTab) {
                    0 -> "\u7a7a\u767d\u5904"
                    1 -> "\u56fe\u7247\u66ff\u6362"
                    else -> "\u89c6\u9891\u66ff\u6362"
                }
            )
            putString("page_name", "\u7f16\u8f91\u4e00\u7ea7\u9875\u9762")
            putString("add_position", "\u5355\u586b\u5145\u4f4d")
            putString("from_album", "Recent")
            // media_type is 1 for video and 2 for anything else, including null.
            putInt("media_type", if (media is MediaItem.Video) 1 else 2)
            media?.path?.let {
                // media_format is the text after the last dot, for example mp4 for a.mp4, or empty
                // when the path has no dot.
                putString("media_format", it.substringAfterLast(".", ""))
            }
            works?.let {
                it.id?.let { id -> putString("module_id", id.trimBV()) }
            }

        }
    }

    fun analyticsMediaSelected(media: MediaItem?) {
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("photo_list_input") {
            putString("task_id", taskId)
            putString(
                "from_tab",
                when (analyticsFromTab) {
                    0 -> "\u7a7a\u767d\u5904"
                    1 -> "\u56fe\u7247\u66ff\u6362"
                    else -> "\u89c6\u9891\u66ff\u6362"
                }
            )
            putString("page_name", "\u7f16\u8f91\u4e00\u7ea7\u9875\u9762")
            putString("add_position", "\u5355\u586b\u5145\u4f4d")
            putString("media_from", "Recent")
            putInt("media_type", if (media is MediaItem.Video) 1 else 2)
            works?.let {
                it.id?.let { id -> putString("module_id", id.trimBV()) }
            }
            // Images report one picture and no video time. Videos report their duration with a
            // fixed frame rate of 60. Other or null media add none of these fields.
            when (media) {
                is MediaItem.Image -> {
                    putString("fragment", "0")
                    putLong("video_time", 0L)
                    putInt("frame_rate", 0)
                    putInt("picture_number", 1)
                }

                is MediaItem.Video -> {
                    putString("fragment", "1")
                    putLong("video_time", media.duration)
                    putInt("frame_rate", 60)
                    putInt("picture_number", 0)
                }

                else -> {}
            }
        }
    }

    fun cancelSave() {
        if (isSaving) {
            getGarsaRioHelper().stopSaving()
        }
    }

    suspend fun changeMedia(media: MediaItem?) {
        // Needs a placement index set by onClickPip or onClickPlacement; -1 means none is set, and
        // the call does nothing.
        if (changeMediaPlacementIndex == -1) {
            return
        }

        val placement = works?.pages?.first()?.placement?.getOrNull(changeMediaPlacementIndex) ?: return
        val effect = placement.effect ?: return

        val garsaRio = PlacementMedia()
        garsaRio.media = media
        // The old first media and its track are removed only when the helper accepts the new PIP
        // effect, but the new media is appended either way. Medias [A] become [B] on success and
        // [A, B] otherwise.
        garsaRio.buildEffect(placement, effect).let {
            if (getGarsaRioHelper().addPipEffect(it, garsaRio)) {
                it.setTouchSelected(true)
                // the new media replaces the first one, so its track is removed
                placement.medias.removeFirstOrNull()?.let { media ->
                    media.pipEffect?.let { previousPipEffect ->
                        getGarsaRioHelper().removeEffect(previousPipEffect.trackId)
                    }
                }
            }
        }

        placement.medias.add(garsaRio)
    }

    fun checkEffectStartTime(isInEditMode: Boolean) {
        _inEditMode.value = isInEditMode
        // Entering edit mode attaches the AR event listener and seeks to 0; leaving it only
        // unmarks the current selection.
        if (isInEditMode) {
            getGarsaRioHelper().attachArEventListener()
            getGarsaRioHelper().seekTo(0L)
        } else {
            deselectCurrentEffect()
        }

        // Every first-page text, sticker, custom sticker and placement effect is then passed to
        // selectTrackEffect with the mode and its own start time.
        works?.let {
            it.pages?.first()?.also { page ->
                page.texts?.forEach { textTrack ->
                    textTrack.effect?.let { effect ->
                        getGarsaRioHelper().selectTrackEffect(isInEditMode, effect, textTrack.start.toLong())
                    }
                }

                page.stickers?.forEach { sticker ->
                    sticker.effect?.let { effect ->
                        getGarsaRioHelper().selectTrackEffect(isInEditMode, effect, sticker.start.toLong())
                    }
                }

                page.customStickers?.forEach { sticker ->
                    sticker.effect?.let { effect ->
                        getGarsaRioHelper().selectTrackEffect(isInEditMode, effect, sticker.start.toLong())
                    }
                }

                page.placement?.forEach { placement ->
                    placement.effect?.let { effect ->
                        getGarsaRioHelper().selectTrackEffect(isInEditMode, effect, placement.startPosition.toLong())
                    }
                }
            }
        }
    }

    fun clearMediaPlacementIndex() {
        // Resetting to -1 makes changeMedia do nothing until another placement is clicked.
        changeMediaPlacementIndex = -1
    }

    fun deselectCurrentEffect() {
        // Clears only the touch mark; _selectEffect still holds the effect.
        _selectEffect.value?.setTouchSelected(false)
    }

    fun deselectCurrentPipEffect() {
        _selectEffect.value.let {
            if (it is PipEffect) {
                it.setTouchSelected(false)
            }
        }
    }

    fun deselectCurrentTextEffect() {
        _selectEffect.value.let {
            if (it is MTARTextEffect) {
                it.setTouchSelected(false)
            }
        }
    }

    fun deselectEffectWhenTabUnfold() {
        // Sticker selections stay marked, and any other selection is unmarked.
        if (_selectEffect.value !is StickerEffect) {
            _selectEffect.value?.setTouchSelected(false)
        }
    }

    fun destroy() {
        getGarsaRioHelper().destroyGarsaRio()
    }

    fun enterShareMode(isSharedMode: Boolean) {
        this.isSharedMode = isSharedMode
        getGarsaRioHelper()
        // gestures are turned off while sharing
        MTMVConfig.setEnableGestureTouchFlags(if (isSharedMode) 0L else 62L)
    }

    fun export(fragment: Fragment) {
        // Ignored while a save runs. Otherwise playback pauses, edit mode ends and the player
        // seeks to 0 before permission is requested.
        if (isSaving) {
            return
        }

        pause()
        _inEditMode.value = false
        getGarsaRioHelper().seekTo(0L)
        // Everything below runs only inside the callback of runWithWriteExternalStoragePermission.
        runWithWriteExternalStoragePermission(fragment) {
            _showSaveLoading.value = true
            inSaveProcessing = true
            val outputPath = PathUtils.getVideoCachePath()
            val file = File(outputPath)
            // Missing parent directories are created before the export writes the file.
            file.parentFile?.let {
                if (!it.exists()) it.mkdirs()
            }

            // Records the output size (0 without a config) and the current duration for onExported
            // and shareTo.
            this.saveData = SaveData(
                type = MediaType.VIDEO,
                saveUri = Uri.parse(file.path),
                width = garsaRioConfig?.outputWidth ?: 0,
                height = garsaRioConfig?.outputHeight ?: 0,
                duration = getGarsaRioHelper().getDuration(),
            )

            viewModelScope.launch(Dispatchers.IO) {
                exportVideo(file)
            }
        }
    }

    fun getCustomStickerByEffect(effect: AREffectBase<*, *>): Pair<Int, CustomSticker>? {
        // Only sticker effects flagged as custom stickers match. The returned index refers to the
        // first page's customStickers list.
        if (effect is StickerEffect && effect.touchFlag == GarsaRioTouchEvent.CUSTOM_STICKER.text) {
            val customStickers = works?.pages?.first()?.customStickers
            if (customStickers?.isNotEmpty() == true) {
                val index = customStickers.indexOfFirst { sticker ->
                    sticker.effect?.trackId == effect.trackId
                }

                return if (index != -1) Pair(index, customStickers[index]) else null
            }
        }

        return null
    }

    /**
     * 根据画中画效果查找对应的 PlacementMedia，多个位置匹配时取最后一个
     *
     * @param effect 当前效果
     */
    fun getPlacementMediaByEffect(effect: TrackEffect<*, *>?): PlacementMedia? {
        effect ?: return null
        if (effect !is PipEffect) return null
        var media: PlacementMedia? = null
        works?.pages?.first()
            ?.placement?.forEach { placement ->
                placement.medias.firstOrNull { it.pipEffect?.getTrackId() == effect.getTrackId() }
                    ?.let { media = it }
            }
        return media
    }

    fun getStickerByEffect(effect: AREffectBase<*, *>): Pair<Int, Sticker>? {
        // Returns the index and model of the first-page sticker whose effect has the same track
        // id. Returns null for non-sticker effects, custom stickers and effects with no match.
        if (effect !is StickerEffect) return null
        if (effect.getTouchFlag() != GarsaRioTouchEvent.STICKER.text) return null
        val stickers = works?.pages?.first()?.stickers ?: return null
        if (stickers.isEmpty()) {
            return null
        }
        val index =
            stickers.indexOfFirst { it.effect?.getTrackId() == effect.getTrackId() }
        if (index == -1) {
            return null
        }
        return Pair(index, stickers[index])
    }

    fun getTextByEffect(effect: AREffectBase<*, *>?): Pair<Int, Text>? {
        // Returns the index and model of the first-page text with the same track id, or null for
        // non-text effects and effects with no match.
        effect ?: return null
        if (effect !is TextEffect) return null
        val texts = works?.pages?.first()?.texts ?: return null
        if (texts.isEmpty()) {
            return null
        }
        val index =
            texts.indexOfFirst { it.effect?.getTrackId() == effect.getTrackId() }
        if (index == -1) {
            return null
        }
        return Pair(index, texts[index])
    }

    fun jumpToSubscribe() {
        jumpToSubscribeFromTips.value = true
    }

    fun onPlayerComponentInitialized(
        adapter: EditChangeCallback,
        playerContainer: FrameLayout,
        bgColor: Color
    ) {
        // Feeds garsaRioInitData. When loading has already finished and a formula detail exists,
        // this makes it emit at once.
        _playerComponentInit.value =
            PlayerComponentData(
                adapter,
                playerContainer,
                bgColor
            )
    }

    fun pause() {
        garsaRioHelper.pause()
    }

    fun play() {
        // Starts playback only when it is not already playing.
        if (!garsaRioHelper.isPlaying()) {
            garsaRioHelper.play()
        }
    }

    fun playOrPause() {
        if (garsaRioHelper.isPlaying()) {
            garsaRioHelper.pause()
        } else {
            garsaRioHelper.play()
        }
    }

    fun removeSticker(sticker: Sticker) {
        // The sticker must be in the first page's list, because removeAt receives its indexOf
        // result. Its effect is removed first when it has an effectID.
        works?.pages?.first()?.let {
            sticker.effectID?.let { garsaRioHelper.removeEffect(it) }
            it.stickers?.let { stickers ->
                stickers.removeAt(stickers.indexOf(sticker))
            }
        }
    }

    suspend fun resetPlacementMedia(oldFormulaData: FormulaDetailBean?) {
        // Rebuilds and adds a PIP effect for every media of every placement that has an effect. It
        // then removes the effect at the same placement and media index in oldFormulaData;
        // buildEffect's result must be a PipEffect.
        works?.pages?.first()?.let {
            it.placement?.forEachIndexed { placementIndex, placement ->
                placement.effect?.let {
                    placement.medias.forEachIndexed { mediaIndex, placementMedia ->
                        val p = placementMedia.buildEffect(placement, it) as PipEffect
                        garsaRioHelper.addPipEffect(p, placementMedia)
                        oldFormulaData
                            ?.pages
                            ?.first()
                            ?.placement
                            ?.getOrNull(placementIndex)
                            ?.medias
                            ?.getOrNull(mediaIndex)
                            ?.pipEffect
                            ?.let {
                                garsaRioHelper.removeEffect(it.getTrackId())
                            }
                    }
                }
            }
        }
    }

    fun setEditMode(editMode: Boolean) {
        _inEditMode.value = editMode
    }

    fun setExitConfirmVisible(visible: Boolean) {
        _isExitConfirmVisible.value = visible
    }

    fun setOnlyEnableClickGesture(onlyEnableClickGesture: Boolean) {
        _onlyEnableClickGesture.value = onlyEnableClickGesture
    }

    fun unselectEffect() {
        // The border is cleared before the selection.
        _selectBorderChange.value = null
        _selectEffect.value = null
    }

    fun workDuration(): Long {
        // Read from the helper on each call; buildGarsaRioTimeline copies the value into both
        // duration flows.
        return garsaRioHelper.getDuration()
    }


}
