package com.nordadex.beautyplusvideo.business.editor.tab.text.size

import kotlinx.coroutines.flow.FlowCollector

// Writes each picked size into the current text layer and re-applies its effect
class FontSizeApplier(private val page:TextSizeTabPage):FlowCollector<Float>{
    override suspend fun emit(value: Float) {
        val textLayer = page.stateHolder.currentTextLayer.value.apply {
            // Returns from emit when no layer is selected, so the non-null assertion below holds.
            this ?: return
            fontSize = value
        }
        page.studioStateHolder.applyTextLayerEffect(page.stateHolder.getTextEffectId(),textLayer!!)
    }
}
