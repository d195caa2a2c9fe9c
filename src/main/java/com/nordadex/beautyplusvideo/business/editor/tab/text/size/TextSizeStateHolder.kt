/*
 * Holds the font size shown by the size tab, fed from two sides: the selected layer, through a
 * FontSizeCollector started for the view model's lifetime, and the slider, through setCurrentSize.
 * Both write the same StateFlow, so setting a value equal to the current one emits nothing.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.size

import androidx.lifecycle.viewModelScope
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextLayerTabStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class TextSizeStateHolder : TextLayerTabStateHolder() {
    internal val _currentSize = MutableStateFlow<Float?>(null)
    val currentSize = _currentSize
    init{
        viewModelScope.launch {
            currentTextLayer.filterNotNull().collect(FontSizeCollector(this@TextSizeStateHolder))
        }
    }

    fun setCurrentSize(size:Float) {
        _currentSize.value = size
    }
}
