package com.nordadex.beautyplusvideo.business.editor

import android.graphics.Bitmap
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.MutableLiveData
import app.ar.effect.AREffectBase
import app.ar.effect.StickerEffect
import areffect.TextEffect
import canvas.CanvasPadding
import com.renvozo.library.mtmediakit.model.MTBorder
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.database.entity.formula.FrameType
import com.nordadex.beautyplusvideo.data.database.entity.formula.PlacementMedia
import com.nordadex.beautyplusvideo.data.database.entity.formula.Sticker
import com.nordadex.beautyplusvideo.data.database.entity.formula.Text
import com.nordadex.beautyplusvideo.garsario.GarsaRioTouchEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.n1_2
import playeradapter.EditChangeCallback
import app.matte.PipEffect
import app.matte.TrackEffect

class VideoStudioStateHolder : BasicStateHolder() {

    private var inSaveProcessing = false
    var saveAnalyticsCount = 0
    private var works: FormulaDetailBean? = null
    val jumpToSubscribeFromTips: MutableLiveData<Boolean>
    val editorListenerWrapper: EditorListenerWrapper by lazy { EditorListenerWrapper() }
    var canvasPaddings: Array<CanvasPadding>
    val workPrepared: StateFlow<Boolean>
    var initFromFormula = false
    val workDuration: StateFlow<Long>
    val pageDuration: StateFlow<Long>
    private val _playerComponentInit: MutableStateFlow<PlayerComponentData?>
    val playerComponentInit: StateFlow<PlayerComponentData?>
    private val _selectBorderChange: MutableStateFlow<MTBorder?>
    val selectBorderChange: StateFlow<MTBorder?>
    val outputFrameType: StateFlow<FrameType>
    val isLoading: StateFlow<Boolean>
    private val _isExitConfirmVisible: MutableStateFlow<Boolean>
    val isExitConfirmVisible: StateFlow<Boolean>
    val isFormulaSourcePrepared: n1_2<Boolean>
    private val _selectEffect: MutableStateFlow<TrackEffect<*, *>?>
    val selectEffect: StateFlow<TrackEffect<*, *>?>
    val selectAREffect: StateFlow<AREffectBase<*, *>?>
    val showSaveLoading: StateFlow<Boolean>
    val saveProgress: StateFlow<Float>
    val thumbnail: StateFlow<Bitmap?>
    val thumbnailReady: StateFlow<Boolean>
    val showTextSubBottom: MutableLiveData<Boolean>
    val showTextInputPage: MutableLiveData<Boolean>
    val showAlbumPage: MutableLiveData<Boolean>
    val showSubscriptionDialog: MutableLiveData<Boolean>
    private val _onlyEnableClickGesture: MutableStateFlow<Boolean>
    val onlyEnableClickGesture: StateFlow<Boolean>
    val showStickerPage: MutableLiveData<Boolean>
    val exportedEvent: MutableLiveData<Boolean>
    var taskId: String
    private val _inEditMode: MutableStateFlow<Boolean>
    val isFormulaFree: StateFlow<Boolean>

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
     * 根据画中画效果查找对应的 PlacementMedia，多个位置匹配时取最后一个
     *
     * @param effect 当前效果
     */
    fun getPlacementMediaByEffect(effect: TrackEffect<*, *>?): PlacementMedia? {
        effect ?: return null
        if (effect !is PipEffect) return null
        var media: PlacementMedia? = null
        // Only the first page is searched, and first() throws if pages is empty. Every placement
        // is scanned without stopping, so when several placements hold a media with the same track
        // id, the last match wins.
        works?.pages?.first()
            ?.placement?.forEach { placement ->
                placement.medias.firstOrNull { it.pipEffect?.getTrackId() == effect.getTrackId() }
                    ?.let { media = it }
            }
        return media
    }

    fun getStickerByEffect(effect: AREffectBase<*, *>): Pair<Int, Sticker>? {
        if (effect !is StickerEffect) return null
        // Sticker effects with a different touch flag are not treated as stickers here, so they
        // yield null even when their track id is listed.
        if (effect.getTouchFlag() != GarsaRioTouchEvent.STICKER.text) return null
        val stickers = works?.pages?.first()?.stickers ?: return null
        if (stickers.isEmpty()) {
            return null
        }
        // The returned index is the sticker's position in the first page's list, so callers can
        // address it there directly.
        val index =
            stickers.indexOfFirst { it.effect?.getTrackId() == effect.getTrackId() }
        if (index == -1) {
            return null
        }
        return Pair(index, stickers[index])
    }

    /**
     * Unlike stickers, text effects are matched on track id alone, with no touch-flag check.
     */
    fun getTextByEffect(effect: AREffectBase<*, *>?): Pair<Int, Text>? {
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

    val workFormulaDetailBean: FormulaDetailBean?
        get() = works

    /**
     * Stays true while the media kit reports saving or the local flag is set, so either one alone
     * blocks a new save.
     */
    val isSaving: Boolean get() = garsaRioHelper.isSaving() || inSaveProcessing

    companion object

    fun jumpToSubscribe() {
        jumpToSubscribeFromTips.value = true
    }

    fun onPlayerComponentInitialized(
        adapter: EditChangeCallback,
        playerContainer: FrameLayout,
        bgColor: Color
    ) {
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
        // Calling play only when stopped keeps a repeated call from reaching the media kit while
        // playback is running.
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
        works?.pages?.first()?.let {
            // The effect is removed from the media kit first, and only when a first page exists.
            // The list entry is removed afterwards.
            garsaRioHelper.removeEffect(sticker.effectID)
            it.stickers?.let { stickers ->
                stickers.removeAt(stickers.indexOf(sticker))
            }
        }
    }

    suspend fun resetPlacementMedia(oldFormulaData: FormulaDetailBean?) {
        works?.pages?.first()?.let {
            it.placement?.forEachIndexed { placementIndex, placement ->
                placement.effect?.let {
                    placement.medias.forEachIndexed { mediaIndex, placementMedia ->
                        val p = placementMedia.buildEffect(placement, it) as PipEffect
                        garsaRioHelper.addPipEffect(p, placementMedia)
                        // The old effect is found by position (same placement index and media
                        // index), not by track id. Positions missing from the old formula are
                        // skipped, so nothing is removed there.
                        oldFormulaData
                            ?.pages
                            ?.first()
                            ?.placement
                            ?.getOrNull(placementIndex)
                            ?.medias
                            ?.getOrNull(mediaIndex)
                            ?.pipEffect
                            ?.let {
                                garsaRioHelper.removePipEffect(it.getTrackId())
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
        // Both values are cleared so that border and effect selection never disagree.
        _selectBorderChange.value = null
        _selectEffect.value = null
    }

    fun workDuration(): Long {
        // Reads the duration straight from the media kit rather than from the workDuration flow.
        return garsaRioHelper.getDuration()
    }


}
