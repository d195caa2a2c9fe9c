package com.nordadex.beautyplusvideo.business.editor

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.ar.effect.AREffectBase
import app.matte.TrackEffect
import com.renvozo.library.mtmediakit.model.MTBorder
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.save.SaveData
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
import com.nordadex.beautyplusvideo.garsario.GarsaRioConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import layout.CanvasPadding
import java.util.ArrayList
import java.util.HashSet

// State holder for the video editor.
class VideoStudioStateHolder : BasicStateHolder() {

    /**
     * Each tag string differs from the others, so no two categories share a key.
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
     * This is a plain class, not a data class, so equality is by identity. Each new instance
     * pushed into a StateFlow is emitted even when its contents match the current one.
     */
    class GarsaRioInitData(val formulaDetailBean: FormulaDetailBean, val playerData: PlayerComponentData, val autoPlay: Boolean)

    private var initFromFormula = false

    internal var selectedId: Int? = null
    private var isSharedMode = false
    internal var works: FormulaDetailBean? = null

    // 跳转源的tab id
    private var analyticsFromTab = 0
    private var saveAnalyticsCount = 0
    private var inSaveProcessing = false

    /**
     * Each lateinit field throws UninitializedPropertyAccessException if it is read before it is
     * assigned.
     */
    private lateinit var workRepository: WorkRepository

    private lateinit var stickerRepository: StickerRepository
    private lateinit var musicRepository: MusicRepository
    private lateinit var frameRepository: FrameRepository
    private lateinit var animationRepository: MaterialAnimationRepository
    private lateinit var backgroundRepository: BackgroundRepository
    internal lateinit var textFontRepository: TextFontRepository
    private lateinit var textAnimationRepository: TextAnimationRepository
    private lateinit var textTemplateRepository: TextTemplateTagRepository
    internal lateinit var formulaRepository: FormulaRepository

    private lateinit var jumpToSubscribeFromTips: MutableLiveData<Boolean>

    private var saveData: SaveData? = null
    internal var garsaRioConfig: GarsaRioConfig? = null

    /**
     * Assigning the Lazy does not build the wrapper. It is created on the first read of value.
     */
    private lateinit var editorListenerWrapper: Lazy<EditorListenerWrapper>
    private lateinit var canvasPaddings: Array<CanvasPadding>

    private lateinit var garsaRioHelper: Lazy<GarsaRioHelper>

    private lateinit var _workPrepared: MutableStateFlow<Boolean>
    internal lateinit var workPrepared: StateFlow<Boolean>
    private lateinit var _workDuration: MutableStateFlow<Long>
    private lateinit var workDuration: StateFlow<Long>

    private lateinit var _pageDuration: MutableStateFlow<Long>
    internal lateinit var pageDuration: StateFlow<Long>

    private lateinit var _playerComponentInit: MutableStateFlow<PlayerComponentData>
    private lateinit var playerComponentInit: StateFlow<PlayerComponentData>

    /**
     * This is internal rather than private, so other classes in this module can write the selected
     * border directly.
     */
    internal lateinit var _selectBorderChange: MutableStateFlow<MTBorder?>
    private lateinit var selectBorderChange: StateFlow<MTBorder?>

    private lateinit var _outputFrameType: MutableStateFlow<FrameType>
    private lateinit var outputFrameType: StateFlow<FrameType>

    /**
     * StateFlow drops a value equal to the current one, so setting true twice in a row notifies
     * collectors once.
     */
    private lateinit var _isLoading: MutableStateFlow<Boolean>
    internal lateinit var isLoading: StateFlow<Boolean>

    private lateinit var _isExitConfirmVisible: MutableStateFlow<Boolean>
    private lateinit var isExitConfirmVisible: StateFlow<Boolean>

    /**
     * A SharedFlow has no current value and does not drop a repeated equal value, unlike the
     * StateFlow fields here.
     */
    private lateinit var _isFormulaSourcePrepared: MutableSharedFlow<Boolean>
    private lateinit var isFormulaSourcePrepared: SharedFlow<Boolean>

    /**
     * This is also writable from elsewhere in the module.
     */
    internal lateinit var _selectEffect: MutableStateFlow<TrackEffect<*, *>?>
    private lateinit var selectEffect: StateFlow<TrackEffect<*, *>?>

    private lateinit var _selectPlacement: MutableStateFlow<TrackEffect<*, *>?>
    private lateinit var selectAREffect: StateFlow<AREffectBase<*, *>?>

    private lateinit var _showSaveLoading: MutableStateFlow<Boolean>
    private lateinit var showSaveLoading: StateFlow<Boolean>

    private lateinit var _saveProgress: MutableStateFlow<Float>
    private lateinit var saveProgress: StateFlow<Float>

    /**
     * The flow keeps a reference to the bitmap, so the bitmap stays reachable until it is replaced
     * or set to null.
     */
    private lateinit var _thumbnail: MutableStateFlow<Bitmap?>
    private lateinit var thumbnail: StateFlow<Bitmap?>
    private lateinit var _blurScreenshot: MutableStateFlow<Bitmap?>
    private lateinit var blurScreenshot: StateFlow<Bitmap?>

    private lateinit var thumbnailReady: StateFlow<Boolean>

    private lateinit var showTextSubBottom: MutableLiveData<Boolean>
    private lateinit var closeEditPage: MutableLiveData<Boolean>
    private lateinit var showTextInputPage: MutableLiveData<Boolean>
    private lateinit var showAlbumPage: MutableLiveData<Boolean>

    private lateinit var showSubscriptionDialog: MutableLiveData<Boolean>

    private lateinit var _onlyEnableClickGesture: MutableStateFlow<Boolean>
    private lateinit var onlyEnableClickGesture: StateFlow<Boolean>

    /**
     * This is nullable, so observers must handle null as well as true and false.
     */
    private lateinit var showStickerPage: MutableLiveData<Boolean?>

    private lateinit var exportedEvent: MutableLiveData<Boolean>

    /**
     * This is a set, so adding the same gesture id twice keeps one entry.
     */
    private lateinit var gestureSet: HashSet<Int>
    private var taskId: String? = null

    internal lateinit var _inEditMode: MutableStateFlow<Boolean>

    /**
     * StateFlow compares values with equals, so changing this list in place and setting the same
     * instance again emits nothing. Assign a new list to notify collectors.
     */
    private lateinit var _usedEntities: MutableStateFlow<ArrayList<BaseFormulaEntity>>
    private lateinit var isFormulaFree: StateFlow<Boolean>

    private lateinit var garsaRioInitData: StateFlow<GarsaRioInitData?>

    private var changeMediaPlacementIndex: Int = 0



}
