/*
 * Posts a finished sticker download to currentSelected only when its id still equals the holder's
 * lastRequestId, so stale results from earlier taps are dropped.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.sticker

import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity

import kotlinx.coroutines.flow.FlowCollector

class SelectedStickerCollector(
    private val holder: StickerStateHolder
) : FlowCollector<StickerPackTagEntity.StickerInfoEntity> {
    override suspend fun emit(value: StickerPackTagEntity.StickerInfoEntity) {
        if (value.mId != holder.lastRequestId) return

        holder.currentSelected.postValue(value)
    }
}
