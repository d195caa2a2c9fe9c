package com.nordadex.beautyplusvideo.business.editor

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.renvozo.library.mtmediakit.constants.MTAREffectType
import com.renvozo.library.mtmediakit.model.timeline.MTPipModel
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextLayer
import com.nordadex.beautyplusvideo.garsario.GarsaRioConfig
import com.nordadex.beautyplusvideo.garsario.GarsaRioTouchEvent
import com.nordadex.beautyplusvideo.utils.MediaScanUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class VideoStudioStateHolder : BasicStateHolder() {

    private var saveData: SaveData? = null
    private var initFromFormula = false
    private val _workPrepared = MutableStateFlow(false)
    internal var works: FormulaDetailBean? = null
    internal var garsaRioConfig: GarsaRioConfig? = null

    internal fun initWork(
        formulaDetailBean: FormulaDetailBean,
        componentData: PlayerComponentData,
        initFromFormula: Boolean = false
    ) {
        this.initFromFormula = initFromFormula
        // Reset before the new work is assigned, so observers never treat the previous work as
        // ready.
        _workPrepared.value = false
        works = formulaDetailBean
        collectUsedEntity()

        val framing = formulaDetailBean.framing
        val pages = formulaDetailBean.pages
        val isPreImported = (pages?.size ?: 0) > 0

        // Without a framing or at least one page, the work is only logged. The media kit is never
        // set up and _workPrepared stays false, but works is still replaced.
        if (framing == null || !isPreImported) {
            androidx.compose.ui.draw.f.f().error("studio_tag") {
                initWorkLog(framing, pages)
            }
            return
        }

        // initGarsaRio runs on IO, and collectWorkState is launched only after it returns, so
        // collection never sees a half-initialised kit.
        viewModelScope.launch(Dispatchers.IO) {
            initGarsaRio(componentData)
            viewModelScope.launch {
                collectWorkState(this@VideoStudioStateHolder)
            }
        }
    }

    internal fun onExported() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                onExportedWait(this@VideoStudioStateHolder)
            }
            // If there is no save data or its URI has no path, the flow stops here and
            // exportedEvent is never set.
            val saveData = this@VideoStudioStateHolder.saveData ?: return@launch
            saveData.saveUri.path ?: return@launch
            val path = saveData.saveUri.path!!.let {
                MediaScanUtil.flushVideo(
                    it,
                    saveData.duration,
                    intArrayOf(saveData.width, saveData.height)
                ).first
            }
            // The stored URI is replaced by the path returned from flushVideo, not the one the
            // export wrote to.
            this@VideoStudioStateHolder.saveData =
                saveData.copy(saveUri = Uri.parse(path))
            androidx.compose.ui.draw.f.f().debug("studio_tag") {
                onExportedLog(path)
            }
            exportedEvent.value = true
        }

    }

    // Writes the effect's current position, scale and rotation back into the first page of the works.
    private fun updatePositionInfo(effectId: Int) {
        val effect = garsaRioHelper.findEffect(effectId)
        val arEffectBase = effect as? ad.a_2
        val effectType = arEffectBase?.q
        when (effectType) {
            MTAREffectType.TYPE_TEXT -> {
                // Only the first page is written. first() throws if pages is non-null but empty.
                works?.pages?.first()?.texts?.firstOrNull { txt -> txt.effect?.d() == effectId }
                    ?.let { item ->
                        item.centerX = (effect as ad.a_2).q().x
                        item.centerY = (effect as ad.a_2).q().y
                        item.scale = (effect as ad.a_2).v()
                        item.rotate = (effect as ad.a_2).u()
                    }
            }
            MTAREffectType.TYPE_STICKER -> {
                val r = effect as ad.a_2
                // Stickers whose x() matches the text touch type go to stickers; all others go to
                // customStickers.
                if (r.x() == GarsaRioTouchEvent.STICKER.text) {
                    works?.pages?.first()?.stickers?.firstOrNull { txt -> txt.effect?.d() == effectId }
                        ?.let { item ->
                            item.centerX = (effect as ad.a_2).q().x
                            item.centerY = (effect as ad.a_2).q().y
                            item.scale = (effect as ad.a_2).v()
                            item.rotate = (effect as ad.a_2).u()
                        }
                } else {
                    // Custom sticker centers are stored relative to the output size.
                    val outWidth = garsaRioConfig?.outputWidth ?: 0
                    val outHeight = garsaRioConfig?.outputHeight ?: 0
                    // With no output size, custom stickers are left unchanged rather than divided
                    // by zero. A center at 540 in a 1080-wide output is stored as 0.5.
                    if (outWidth > 0 && outHeight > 0) {
                        works?.pages?.first()?.customStickers?.firstOrNull { txt ->
                            txt.effect?.d() == effectId
                        }
                            ?.let { item ->
                            item.centerX = (effect as ad.a_2).q().x / outWidth
                            item.centerY = (effect as ad.a_2).q().y / outHeight
                            item.scale = (effect as ad.a_2).v()
                            item.rotate = (effect as ad.a_2).u()
                        }
                    }
                }
            }
            else -> {}
        }
        // Checked regardless of the AR type above. Both scaleX and scaleY take the single v()
        // value.
        if (effect is id.e_2) {
            works?.pages?.first()?.placement?.firstOrNull()?.medias?.firstOrNull { pip ->
                pip.pipEffect?.d() == effectId
            }?.let { item ->
                item.centerX = (effect.l as MTPipModel).clip.centerX
                item.centerY = (effect.l as MTPipModel).clip.centerY
                item.scaleX = effect.v()
                item.scaleY = effect.v()
                item.rotate = effect.u()
            }
        }
    }

    fun addTextByOneTextLayer(textLayer: TextLayer) {
        // Does nothing when works or its pages are null.
        val firstPage = works?.pages?.first() ?: return
        viewModelScope.launch {
            addTextLayerToPage(textLayer, this@VideoStudioStateHolder, firstPage)
        }
    }


    fun applyTextLayerEffect(effectId: Int?, textLayer: TextLayer) {
        val trackId = effectId ?: return
        val effect = garsaRioHelper.findArEffect(trackId)
        val arEffect = effect as? ad.n_2
        // A missing id or an effect of another type is ignored without any log.
        if (arEffect != null) {
            viewModelScope.launch {
                applyTextLayerEffectCollector(textLayer, this@VideoStudioStateHolder, arEffect)
            }
        }
    }
}
