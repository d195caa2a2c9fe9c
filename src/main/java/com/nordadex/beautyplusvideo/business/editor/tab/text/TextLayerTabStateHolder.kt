/*
 * Shared text-tab state: an observable current layer that starts null and accepts only non-null
 * layers, plus an effect id.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text

import com.nordadex.beautyplusvideo.business.editor.tab.AbsRestorableTabStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextLayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class TextLayerTabStateHolder : AbsRestorableTabStateHolder() {
    private val _currentTextLayer = MutableStateFlow<TextLayer?>(null)
    val currentTextLayer: StateFlow<TextLayer?> = _currentTextLayer

    fun setCurrentTextLayer(textLayer: TextLayer) {
        _currentTextLayer.value = textLayer
    }

    /**
     * Plain field, not a flow, so changes send no notification; null until set.
     */
    private var textEffectId : Int? = null

    fun getTextEffectId(): Int? {
        return textEffectId
    }

    fun setTextEffectId(effectId: Int?) {
        this.textEffectId = effectId
    }


}
