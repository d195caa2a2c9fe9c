/*
 * Turns the repository's stream of sticker pack lists into a stream of StickerPackList wrappers;
 * each collect subscribes to upstream anew and wraps each emitted list unchanged.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.sticker

import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StickerPackFlow(
    private val upstream: Flow<List<StickerPackTagEntity>>
) : Flow<StickerStateHolder.StickerPackList> {
    override suspend fun collect(collector: FlowCollector<StickerStateHolder.StickerPackList>) {
        upstream.collect(StickerPackMappingCollector(collector))
    }
}
