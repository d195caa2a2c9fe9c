/*
 * Removes the selected text or sticker from the first page's lists and disables its track, or, for
 * a picture-in-picture media, removes its effect and rebuilds a placeholder media; used data is
 * then collected in every case.
 */
package com.nordadex.beautyplusvideo.business.editor

import app.ar.effect.AREffectBase
import com.renvozo.library.mtmediakit.constants.MTAREffectType
import com.nordadex.beautyplusvideo.data.database.entity.formula.PlacementMedia
import com.nordadex.beautyplusvideo.garsario.GarsaRioTouchEvent
import app.matte.TrackEffect

internal suspend fun VideoStudioStateHolder.deleteSelectAREffect(selectEffect: TrackEffect<*, *>) {
    (selectEffect as? AREffectBase)?.run {
        when (effectType2) {
            MTAREffectType.TYPE_TEXT -> {
                getTextByEffect(this)?.let {
                    // The lookup pair gives the list index to remove and the entry whose effect
                    // track is then disabled.
                    works?.pages?.first()?.texts?.removeAt(it.first)
                    garsaRioHelper.setEffectEnabled(it.second.effect?.getTrackId())
                    unselectEffect()
                    showTextSubBottom.value = false
                }
            }
            MTAREffectType.TYPE_STICKER -> {
                // The touch flag of the current selection tells a built-in sticker from a custom
                // one, and the !! throws if nothing is selected.
                if (_selectEffect.value!!.getTouchFlag() == GarsaRioTouchEvent.STICKER.text) {
                    getStickerByEffect(this)?.let {
                        works?.pages?.first()?.stickers?.removeAt(it.first)
                        garsaRioHelper.setEffectEnabled(it.second.effect?.getTrackId())
                        unselectEffect()
                    }
                } else {
                    getCustomStickerByEffect(this)?.let {
                        works?.pages?.first()?.customStickers?.removeAt(it.first)
                        garsaRioHelper.setEffectEnabled(it.second.effect?.getTrackId())
                        unselectEffect()
                    }
                }
            }
            else -> {}
        }
    }
    // 删除 pip media
    if (_selectEffect.value?.getTouchFlag() == GarsaRioTouchEvent.PIP.text) {
        works?.pages?.first()?.placement?.forEach { placement ->
            var mediaIndex = -1
            placement.medias.forEachIndexed { index, placementMedia ->
                if (placementMedia.pipEffect?.getTrackId() == selectEffect.getTrackId()) {
                    unselectEffect()
                    placementMedia.pipEffect?.run {
                        garsaRioHelper.removeEffect(this.getTrackId())
                    }
                    mediaIndex = index
                }
            }
            if (mediaIndex >= 0) {
                // A placement with no effect keeps its medias, and otherwise they are replaced by
                // one new deselected media built from that effect.
                if (placement.effect != null) {
                    placement.medias.clear()
                    val placementMedia = PlacementMedia()
                    val pipEffect = placementMedia.buildEffect(placement, placement.effect!!)
                    garsaRioHelper.addPipEffect(pipEffect, placementMedia)
                    pipEffect.setTouchSelected(false)
                    placement.medias.add(placementMedia)
                }
            }
        }
    }
    // 合并使用过的数据
    collectUsedEntity()
}
