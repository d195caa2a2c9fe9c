/*
 * Holds the text-input tab's UI state as read-only StateFlows backed by private mutable ones:
 * keyboard height, chosen color, alignment, initial text and current text. On creation it starts
 * collecting the inherited current text layer, and TextLayerCollector writes each layer's color,
 * alignment and text back through these setters. The remaining setters let callers change single
 * values directly.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text

import androidx.lifecycle.viewModelScope
import com.nordadex.beautyplusvideo.data.repository.template.TextColor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TextInputStateHolder : TextLayerTabStateHolder() {

    private val _keyboardHeight = MutableStateFlow(0)

    val keyboardHeight: StateFlow<Int> = _keyboardHeight;

    private val _selectedTextColor = MutableStateFlow(TextColor())

    val selectedTextColor: StateFlow<TextColor> = _selectedTextColor

    /**
     * Internal rather than private because TextLayerCollector assigns its value directly.
     */
    internal val _currentTextEffectAlign = MutableStateFlow(TextEffectAlign.CENTER_HORIZONTAL)

    val currentTextEffectAlign: StateFlow<TextEffectAlign> = _currentTextEffectAlign

    /**
     * Null by default; filled from the collected layer's text.
     */
    private val _initialText = MutableStateFlow<String?>(null)

    val initialText: StateFlow<String?> = _initialText

    private val _currentText = MutableStateFlow("")

    val currentText: StateFlow<String> = _currentText

    init {
        // Runs for the life of viewModelScope; because currentTextLayer starts at null, the first
        // emission resets color and alignment to defaults.
        viewModelScope.launch {
            currentTextLayer.collect(TextLayerCollector(this@TextInputStateHolder))
        }
    }

    fun setCurrentText(text: String) {
        _currentText.value = text
    }

    fun setCurrentTextColor(textColor: TextColor) {
        _selectedTextColor.value = textColor
    }

    fun setCurrentTextEffectAlign(align: TextEffectAlign) {
        _currentTextEffectAlign.value = align
    }

    fun setInitialText(text: String?) {
        _initialText.value = text
    }

    fun updateKeyboardHeight(height: Int) {
        _keyboardHeight.value = height
    }

}
