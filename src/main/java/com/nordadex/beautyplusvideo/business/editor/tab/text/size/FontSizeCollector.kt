/*
 * Copies each text layer's font size, as a Float, into the holder's size flow; layers whose size
 * is null leave the last value in place.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.size

import com.nordadex.beautyplusvideo.data.database.entity.formula.TextLayer
import kotlinx.coroutines.flow.FlowCollector

class FontSizeCollector(private val holder: TextSizeStateHolder) : FlowCollector<TextLayer> {
    override suspend fun emit(value: TextLayer) {
        value.fontSize?.let {
            holder._currentSize.value = it.toFloat()
        }
    }
}
