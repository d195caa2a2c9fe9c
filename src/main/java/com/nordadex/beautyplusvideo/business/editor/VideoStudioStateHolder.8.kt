package com.nordadex.beautyplusvideo.business.editor

import androidx.lifecycle.viewModelScope
import app.ar.effect.AREffectBase
import app.matte.TrackEffect
import com.renvozo.library.mtmediakit.constants.MTAREffectType
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.repository.WorkRepository
import com.nordadex.beautyplusvideo.garsario.GarsaRioTouchEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class VideoStudioStateHolder() : BasicStateHolder() {
    internal var works: FormulaDetailBean? = null
    private val workRepository = WorkRepository()
    internal val _selectEffect = MutableStateFlow<TrackEffect<*, *>?>(null)
    /**
     * Drops nulls and non-AR effects, so clearing the selection or picking a non-AR effect leaves
     * the last AR effect as the value.
     */
    private val selectAREffect: StateFlow<AREffectBase<*, *>?> = _selectEffect
        .filterNotNull()
        .filterIsInstance<AREffectBase<*, *>>()
        .stateIn(viewModelScope, SharingStarted.Lazily, null)
    // 贴纸等使用到的所有特效数据源
    private val _usedEntities = MutableStateFlow(ArrayList<BaseFormulaEntity>())


    fun collectUsedEntity() {
        viewModelScope.launch {
            // With no works nothing is collected and the previous list stays.
            works?.let {
                val collectMaterialData = workRepository.materialCenterRepository.collectUsedEntities(it)
                _usedEntities.value = collectMaterialData
            }
        }
    }


    /**
     * 复制选中的特效
     */
    fun copySelectAREffect() {
        val selectEffect = this.selectAREffect.value ?: return
        // Tracked before the type check, so unsupported types and early returns are still
        // recorded.
        this.trackCanvasOperate("新增", selectEffect)
        when (selectEffect.effectType2) {
            MTAREffectType.TYPE_STICKER -> {
                val clip = this.works?.pages?.first()?.clip ?: return
                // 普通贴纸与自定义贴纸共用同一特效类型，按触摸事件区分
                if (_selectEffect.value!!.touchEventText() == GarsaRioTouchEvent.STICKER.text) {
                    val pair = this.getStickerByEffect(selectEffect) ?: return
                    val addSticker = pair.second.copy()
                    addSticker.let { apply ->
                        apply.stickerInfoEntity = pair.second.stickerInfoEntity
                        // One above the current top layer, so the duplicate draws over every
                        // existing effect.
                        apply.layerIndex = this@VideoStudioStateHolder.garsaRioHelper.maxLayerIndex() + 1
                        // Shifted so the duplicate does not sit exactly over the original.
                        apply.centerX += 100f
                        apply.centerY -= 100f
                    }
                    viewModelScope.launch {
                        applySticker(addSticker, clip)?.also {
                            this@VideoStudioStateHolder.garsaRioHelper.selectTrackEffect(true, it.second, 0L)
                            it.second.setTouchSelected(true)
                            // Added to the page only after the effect is applied, so a failed
                            // apply leaves the page data unchanged.
                            this@VideoStudioStateHolder.works?.pages?.first()?.stickers?.add(addSticker)
                        }
                    }
                } else {
                    // 自定义贴纸
                    val pair = this.getCustomStickerByEffect(selectEffect) ?: return
                    val addSticker = pair.second.copy()
                    addSticker.let { apply ->
                        apply.layerIndex = this@VideoStudioStateHolder.garsaRioHelper.maxLayerIndex() + 1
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
                    textLayers = addTextLayers
                )
                text.apply {
                    this.layerIndex = garsaRioHelper.maxLayerIndex() + 1
                    this.centerX += 100f
                    this.centerY -= 100f
                }
                viewModelScope.launch {
                    // Read again inside the coroutine because works may have changed since the
                    // launch.
                    val re = this@VideoStudioStateHolder.works ?: return@launch
                    val page = re.pages?.first() ?: return@launch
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
        // Uses the raw selection, so any track effect can be deleted, not only AR effects.
        val needDeleted = _selectEffect.value ?: return
        this.trackCanvasOperate("删除", needDeleted)
        viewModelScope.launch {
            deleteSelectAREffectAction(needDeleted, this@VideoStudioStateHolder)
        }
    }
}
