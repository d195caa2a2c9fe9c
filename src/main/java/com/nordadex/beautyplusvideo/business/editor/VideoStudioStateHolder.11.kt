package com.nordadex.beautyplusvideo.business.editor

import androidx.lifecycle.MutableLiveData
import app.ar.effect.StickerEffect
import areffect.TextEffect
import com.renvozo.library.mtmediakit.model.MTBorder
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.database.entity.formula.PlacementMedia
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper
import com.nordadex.beautyplusvideo.utils.trimBV
import app.matte.PipEffect
import app.matte.TrackEffect
import kotlin.Lazy
import kotlin.collections.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

class VideoStudioStateHolder : BasicStateHolder() {

    private lateinit var garsaRioHelperDelegate: Lazy<GarsaRioHelper>
    private var works: FormulaDetailBean? = null
    private var selectedId: Int? = null

    private lateinit var _workPrepared: MutableStateFlow<Boolean>

    private lateinit var _workDuration: MutableStateFlow<Long>
    private lateinit var workDuration: StateFlow<Long>

    private lateinit var _pageDuration: MutableStateFlow<Long>

    private lateinit var _selectEffect: MutableStateFlow<TrackEffect<*, *>?>
    private lateinit var selectEffect: StateFlow<TrackEffect<*, *>?>

    private lateinit var _selectPlacement: MutableStateFlow<TrackEffect<*, *>?>
    private lateinit var _selectBorderChange: MutableStateFlow<MTBorder?>

    private lateinit var _inEditMode: MutableStateFlow<Boolean>

    private var changeMediaPlacementIndex: Int = 0
    private lateinit var showTextSubBottom: MutableLiveData<Boolean>
    private lateinit var showAlbumPage: MutableLiveData<Boolean>
    private lateinit var isFormulaSourcePrepared : SharedFlow<Boolean>

    /**
     * Only the first page is built. An empty pages list makes first() throw, while a null list
     * skips straight to building the timeline.
     */
    private suspend fun buildGarsaRioTimeline(fromSave: Boolean) {
        val works = works ?: return
        val page = works.pages?.first()
        page?.run {
            val clip = buildClip()
            page.placement?.forEach { placementItem ->
                val effect = placementItem.buildEffect(clip, "placement_tag")
                if (placementItem.medias.isNotEmpty()) {
                    placementItem.medias.forEach {
                        it.buildEffect(placementItem, effect)
                    }
                } else {
                    // Every placement leaves here with at least one media, which onClickPip and
                    // onClickPlacement rely on when they call medias.first().
                    placementItem.medias += PlacementMedia().apply {
                        buildEffect(placementItem,effect)
                    }
                }
            }
        }
        getGarsaRioHelper().buildWorkTimeline(this.works!!)

        // Both durations start from the full work duration.
        _workDuration.value = workDuration()
        _pageDuration.value = workDuration()

        // Suspends until the formula source emits its first value, whether true or false, so
        // default effects are applied only after that.
        isFormulaSourcePrepared.first()

        applyAllDefaultEffects()

        // These flags are set last, so observers see the work as prepared only after the default
        // effects are in place.
        _inEditMode.value = true
        _workPrepared.value = true

    }

    private fun checkBottomTabInvisible(
        textVisible: Boolean = false,
        stickerVisible: Boolean = false,
        mediaVisible: Boolean = false
    ) {
        // This only hides tabs and never shows them. A false flag clears its target.
        if (!textVisible) {
            showTextSubBottom.value = false
        }
        // The sticker and media flags both write showAlbumPage, so it is cleared unless both are
        // true.
        if (!stickerVisible) {
            showAlbumPage.value = false
        }
        if (!mediaVisible) {
            showAlbumPage.value = false
        }
    }

    private fun checkSelected() {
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
        val effectFinal:TrackEffect<*,*>? = if (result == null) {
            // With no id match, the current selection is looked up again by its trackId in the
            // player. If the player no longer has it, the selection is cleared below.
            _selectEffect.value?.let { getGarsaRioHelper().getPlayerEffect(it.trackId) }
        } else {
            result
        }
        if (effectFinal != null) {
            // Re-selecting the same effect is skipped, so setTouchSelected is not repeated for it.
            if (effectFinal != _selectEffect.value) {
                _selectEffect.value = effectFinal
                _selectEffect.value?.setTouchSelected(true)
            }
        } else{
            _selectEffect.value = null
            // Clearing the selection also clears its border.
            _selectBorderChange.value = null
        }
    }

    private fun getGarsaRioHelper(): GarsaRioHelper {
        return garsaRioHelperDelegate.value
    }

    private var analyticsFromTab = 0
    /**
     * Matches on the pip effect's trackId. The first matching placement wins because of the break.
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
                    // The album opens only when no media has been set yet, or when forceClick is
                    // true.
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
     * Same as onClickPip, but it matches on the placement effect's trackId.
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

    private fun setAnalyticsFromTab(mediaItem: MediaItem?) {
        // 0 means no media, 1 an image, and 2 any other media type.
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
      * The default selectEffect is read at call time, so it reflects the current selection.
      */
     private fun trackCanvasOperate(operate: String, selectEffect: TrackEffect<*, *>? = _selectEffect.value){
        androidx.compose.ui.text.input.f.w().logEvent("canvas_element_operate"){
            // module_id is omitted when there is no work id.
            works?.id?.let {
                putString("module_id", it.trimBV())

            }
            // Other effect types log no element field.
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
            putString("task_id",getTaskId())
        }

    }
}
