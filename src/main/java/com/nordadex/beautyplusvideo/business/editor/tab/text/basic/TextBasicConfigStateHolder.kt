/*
 * Holds the basic text style state for the currently selected text layer: bold, italic, underline
 * and strike-out flags, character and line spacing, and alignment. The init block collects the
 * parent's currentTextLayer and copies each layer's fields into private flows. The UI reads these
 * flows through read-only StateFlow getters and changes them through switchBasicType and the
 * setters. textBasicUiWrapper combines the fixed option list with the flag set and marks each
 * option as checked or unchecked before the UI renders it.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.basic

import androidx.lifecycle.viewModelScope
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextEffectAlign
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextLayerTabStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 文本基础设置的 State
 */
class TextBasicConfigStateHolder : TextLayerTabStateHolder() {

    /**
     * The fixed list of four options, in display order. The same option objects are reused on
     * every emission, and their checked field is changed in place.
     */
    private val _textBasicTypeBeans = MutableStateFlow(
        listOf(
            TextBasicOption(
                type = BasicType.BOLD,
                strRes = R.string.copy_bold,
                iconRes = R.string.ic_text_bold
            ),
            TextBasicOption(
                type = BasicType.ITALIC,
                strRes = R.string.copy_Italic,
                iconRes = R.string.ic_text_italic
            ),
            TextBasicOption(
                type = BasicType.UNDERLINE,
                strRes = R.string.copy_underline,
                iconRes = R.string.ic_text_underline
            ),
            TextBasicOption(
                type = BasicType.STRIKE_OUT,
                strRes = R.string.copy_strikeout,
                iconRes = R.string.ic_text_strikeout
            )
        )
    )

    /**
     * All flags are false until the first non-null text layer arrives in init.
     */
    private val _textBasicParam =
        MutableStateFlow(TextBasicParam(bold = false, italic = false, underline = false, strikeOut = false))

    // 选中状态则 textBasicTypeBeans 更新选中状态即可
    private val textBasicUiWrapper =
        _textBasicTypeBeans.combine(_textBasicParam) { textBasicTypeBeans, textBasicParam ->
            textBasicTypeBeans.forEach { item ->
                item.checked = when(item.type) {
                    // The when covers every BasicType, so each option's checked value always
                    // matches exactly one flag in the current TextBasicParam.
                    BasicType.BOLD -> {
                        textBasicParam.bold
                    }

                    BasicType.ITALIC -> {
                        textBasicParam.italic
                    }

                    BasicType.UNDERLINE -> {
                        textBasicParam.underline
                    }

                    BasicType.STRIKE_OUT -> {
                        textBasicParam.strikeOut
                    }

                }
            }
            // TextBasicUiState is not a data class, so each new wrapper is unequal to the previous
            // one. The StateFlow therefore emits even though the items list holds the same mutated
            // objects. The initial state has an empty list until a subscriber starts the combine.
            TextBasicUiState(textBasicTypeBeans)
        }.stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(), TextBasicUiState(
            emptyList()
        ))

    // 当前对齐方式：分为水平对齐（横排）与垂直对齐（竖排）
    // TextEffectAlign 的风格样式分类为水平模式与竖直模式
    // 每次切换文本时，需要获取当前文本对齐方式
    private val _currentTextEffectAlign = MutableStateFlow(TextEffectAlign.LEFT_HORIZONTAL)
    /**
     * Exposed only as a read-only StateFlow, so changes come only from setTextEffectAlign or from
     * a layer switch.
     */
    private val currentTextEffectAlign: StateFlow<TextEffectAlign> = _currentTextEffectAlign

    /**
     * Null means no layer has been loaded yet. After the first layer arrives, a missing value
     * becomes 0f, so the flow is never null again.
     */
    private val _textCharacterSpacing = MutableStateFlow<Float?>(null)
    private val textCharacterSpacing: StateFlow<Float?> = _textCharacterSpacing

    private val _textLineSpacing = MutableStateFlow<Float?>(null)
    private val textLineSpacing: StateFlow<Float?> = _textLineSpacing

    fun getCurrentTextEffectAlign(): StateFlow<TextEffectAlign> {
        return currentTextEffectAlign
    }

    fun getTextBasicUiWrapper() = textBasicUiWrapper

    fun getTextCharacterSpacing(): StateFlow<Float?> {
        return textCharacterSpacing
    }

    fun getTextLineSpacing(): StateFlow<Float?> {
        return textLineSpacing
    }

    /**
     * Flips only the chosen flag on a copy of the current params. For example, bold=false with
     * BOLD gives bold=true and leaves the other flags unchanged, which triggers textBasicUiWrapper
     * to recompute checked states.
     */
    fun switchBasicType(type: BasicType) {
        val currentTextBasicParam = _textBasicParam.value
        when(type) {
            BasicType.BOLD -> {
                _textBasicParam.value = currentTextBasicParam.copy(
                    bold = !currentTextBasicParam.bold
                )
            }
            BasicType.ITALIC -> {
                _textBasicParam.value = currentTextBasicParam.copy(
                    italic = !currentTextBasicParam.italic
                )
            }
            BasicType.UNDERLINE -> {
                _textBasicParam.value = currentTextBasicParam.copy(
                    underline = !currentTextBasicParam.underline
                )
            }
            BasicType.STRIKE_OUT -> {
                _textBasicParam.value = currentTextBasicParam.copy(
                    strikeOut = !currentTextBasicParam.strikeOut
                )
            }
        }
    }

    /**
     * Updates only this local flow. The value is replaced the next time currentTextLayer emits a
     * layer.
     */
    fun setTextCharacterSpacing(spacing: Float) {
        this@TextBasicConfigStateHolder._textCharacterSpacing.value = spacing
    }

    fun setTextEffectAlign(align: TextEffectAlign) {
        this@TextBasicConfigStateHolder._currentTextEffectAlign.value = align
    }

    fun setTextLineSpacing(spacing: Float) {
        this@TextBasicConfigStateHolder._textLineSpacing.value = spacing
    }

    init {
        viewModelScope.launch {
            // filterNotNull skips null emissions, so when no layer is selected, the last layer's
            // values stay in place.
            currentTextLayer.filterNotNull().collect { currentTextLayer ->
                _textBasicParam.value = TextBasicParam(
                    bold = currentTextLayer.isBold ?: false,
                    italic = currentTextLayer.isItalic ?: false,
                    underline = currentTextLayer.isUnderline ?: false,
                    strikeOut = currentTextLayer.isStrikeThrough ?: false
                )

                // A layer with no wordSpacing or lineSpacing reports 0f.
                _textCharacterSpacing.value = currentTextLayer.wordSpacing ?: 0f

                _textLineSpacing.value = currentTextLayer.lineSpacing ?: 0f

                // Only isVertical == true chooses the vertical mapping, so null counts as
                // horizontal. Vertical: 1 is center, 2 is bottom, and any other value, including
                // null, is top. Horizontal: 1 is center, 2 is right, and anything else is left.
                _currentTextEffectAlign.value = if (currentTextLayer.isVertical == true) {
                    when(currentTextLayer.verticalAlignment) {
                        1 -> {
                            TextEffectAlign.CENTER_VERTICAL
                        }
                        2 -> {
                            TextEffectAlign.BOTTOM_VERTICA
                        }
                        else -> {
                            TextEffectAlign.TOP_VERTICAL
                        }
                    }
                } else {
                    when(currentTextLayer.horizontalAlignment) {
                        1 -> {
                            TextEffectAlign.CENTER_HORIZONTAL
                        }
                        2 -> {
                            TextEffectAlign.RIGHT_HORIZONTAL
                        }
                        else -> {
                            TextEffectAlign.LEFT_HORIZONTAL
                        }
                    }
                }
            }
        }
    }

    /**
     * A wrapper around the option list. Its reference equality lets every combine result reach
     * collectors.
     */
    class TextBasicUiState(
        val items:  List<TextBasicOption>
    )
}
