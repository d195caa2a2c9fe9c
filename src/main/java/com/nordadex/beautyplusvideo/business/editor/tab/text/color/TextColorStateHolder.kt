/*
 * Builds the colour state for the text layer tab: a palette from the repository with the current
 * layer's colour added to it, plus the selected colour and alpha. Each non-null text layer that is
 * emitted has its colour and alpha copied into the selected-colour and alpha flows by the init
 * collector, and the setters can overwrite these values.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.color

import androidx.lifecycle.viewModelScope
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextLayerTabStateHolder
import com.nordadex.beautyplusvideo.data.repository.template.TextColor
import com.nordadex.beautyplusvideo.data.repository.template.TextColorRepository
import com.nordadex.beautyplusvideo.utils.ColorUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TextColorStateHolder(
    private val textColorRepository: TextColorRepository
) : TextLayerTabStateHolder() {


    /**
     * Upstream stops as soon as the last collector leaves, the last list is kept indefinitely, and
     * the value starts as an empty list.
     */
    val textColors = combine(textColorRepository.colors, currentTextLayer) { colors, layer ->
        val addColor = layer?.color?.let { ColorUtils.rgba(it) }?.let {
            val color = it.toInt()
            TextColor().apply {
                // The packed value holds red in the top byte down to alpha in the low byte; e.g.
                // 0xFF8000CC gives red 255, green 128, blue 0, and alpha is dropped.
                red = (color shr 24) and 0xff
                green = (color shr 16) and 0xff
                blue = (color shr 8) and 0xff
            }
        }
        if (addColor != null) {
            // The layer's colour is put first only when no palette entry matches it, so it never
            // appears twice.
            if (colors.all { !addColor.isSameColor(it) }) {
                colors.toMutableList().apply {
                    add(0, addColor)
                }
            } else {
                colors
            }
        } else {
            colors
        }
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(0, Long.MAX_VALUE), emptyList())

    init {
        viewModelScope.launch {
            currentTextLayer.filterNotNull().collect {
                ColorUtils.rgba(it.color)?.toInt()?.let { color ->
                    setCurrentTextColor(
                        TextColor().apply {
                            red = (color shr 24) and 0xff
                            green = (color shr 16) and 0xff
                            blue = (color shr 8) and 0xff
                        }
                    )
                }
                // Alpha comes from textAlpha rather than the colour's low byte; a null textAlpha
                // keeps the previous alpha.
                it.textAlpha?.let { alpha ->
                    setCurrentAlpha(alpha)
                }
            }
        }
    }

    private val _selectedTextColor = MutableStateFlow(TextColor())
    val selectedTextColor: StateFlow<TextColor> = _selectedTextColor

    /**
     * Null until a layer with a textAlpha is collected or setCurrentAlpha is called.
     */
    private val _currentAlpha = MutableStateFlow<Float?>(null)
    val currentAlpha: StateFlow<Float?> = _currentAlpha

    /**
     * 设置当前文本透明度
     */
    fun setCurrentAlpha(alpha: Float) {
        this._currentAlpha.value = alpha
    }
    /**
     * 设置当前文本颜色
     */
    fun setCurrentTextColor(textColor: TextColor) {
        this._selectedTextColor.value = textColor
    }
}
