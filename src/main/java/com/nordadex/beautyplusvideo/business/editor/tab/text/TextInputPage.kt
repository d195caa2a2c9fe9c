package com.nordadex.beautyplusvideo.business.editor.tab.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextLayer
import org.koin.androidx.viewmodel.ext.android.viewModel

/*
 * The editor's text input, the page SubFunction.TextInput opens (missing from the tree; written
 * from SubFunction, TextInputStateHolder, TextLayerCollector and TextInputView). It shows the
 * current text layer's text, colour and alignment; confirm writes the typed text and the chosen
 * alignment onto that layer and applies it, or adds a new text layer when none is selected;
 * both confirm and cancel close the sub-function.
 */
class TextInputPage : TextLayerTabPage() {

    private val stateHolder: TextInputStateHolder by viewModel()

    override fun getTextStateHolder(): TextLayerTabStateHolder {
        return stateHolder
    }

    override fun onCreateView(): @Composable () -> Unit = {
        val keyboardHeight by stateHolder.keyboardHeight.collectAsState()
        val textColor by stateHolder.selectedTextColor.collectAsState()
        val align by stateHolder.currentTextEffectAlign.collectAsState()
        val initialText by stateHolder.initialText.collectAsState()
        val currentText by stateHolder.currentText.collectAsState()
        TextInputView(
            insets = view?.let { ViewCompat.getRootWindowInsets(it) }
                ?.getInsets(WindowInsetsCompat.Type.systemBars()),
            keyboardHeight = keyboardHeight,
            textColor = textColor,
            textEffectAlign = align,
            textFiledInitialText = initialText ?: "",
            textFiledCurrentText = currentText,
            onCancel = { pageStateHolder.showSubFunction(null) },
            onConfirm = {
                confirmText()
                pageStateHolder.showSubFunction(null)
            },
            onClickTextEffectAlign = stateHolder::setCurrentTextEffectAlign,
            onTextValueChange = stateHolder::setCurrentText,
        )
    }

    private fun confirmText() {
        val text = stateHolder.currentText.value
        val align = stateHolder.currentTextEffectAlign.value
        val textLayer = stateHolder.currentTextLayer.value
        if (textLayer == null) {
            studioStateHolder.addTextByOneTextLayer(TextLayer().also { it.text = text })
            return
        }
        textLayer.text = text
        // The same alignment fields the basic tab writes: one axis set, the other cleared.
        if (align.ordinal <= TextEffectAlign.RIGHT_HORIZONTAL.ordinal) {
            textLayer.verticalAlignment = null
            textLayer.isVertical = false
            textLayer.horizontalAlignment = align.effect
        } else {
            textLayer.horizontalAlignment = null
            textLayer.isVertical = true
            textLayer.verticalAlignment = align.effect
        }
        studioStateHolder.applyTextLayerEffect(stateHolder.getTextEffectId(), textLayer)
    }
}
