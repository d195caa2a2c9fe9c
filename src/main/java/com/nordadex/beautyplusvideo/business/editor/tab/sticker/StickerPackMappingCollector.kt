/*
 * Wraps each emitted list of sticker pack entities in a StickerPackList and passes it to the
 * downstream collector, suspending until that collector accepts it.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.sticker

import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity

import kotlinx.coroutines.flow.FlowCollector

class StickerPackMappingCollector(
    private val collector: FlowCollector<StickerStateHolder.StickerPackList>
) : FlowCollector<List<StickerPackTagEntity>> {
    override suspend fun emit(value: List<StickerPackTagEntity>) {
        collector.emit(StickerStateHolder.StickerPackList(value))
    }
}
