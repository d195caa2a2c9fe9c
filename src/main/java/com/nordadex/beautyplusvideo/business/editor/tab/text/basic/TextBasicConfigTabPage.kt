/*
 * Pushes the basic text settings chosen in this tab onto the current text layer and passes the
 * edited layer to the studio state holder. On create, four flows from the page's state holder are
 * combined, and each emission rewrites the layer's style flags, alignment and spacing. Because
 * `combine` waits until all four flows have emitted once, nothing is applied before then, and no
 * layer is touched while the current text layer is null. The view gets two callbacks that both
 * close the basic text tab; only the first restores the formula before closing.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.basic

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.beautyplusvideo.business.editor.EditorTab
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextEffectAlign
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextLayerTabPage
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextLayerTabStateHolder
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import org.koin.androidx.viewmodel.ext.android.viewModel

class TextBasicConfigTabPage : TextLayerTabPage() {

    private val stateHolder: TextBasicConfigStateHolder by viewModel()

    override fun getTextStateHolder(): TextLayerTabStateHolder {
        return stateHolder
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        repeatOnCreated {
            // Apply the combined basic settings to the current text layer whenever any of them changes
            combine(
                stateHolder.getTextBasicUiWrapper(),
                stateHolder.getCurrentTextEffectAlign(),
                stateHolder.getTextCharacterSpacing(),
                stateHolder.getTextLineSpacing()
            ) {wrapper,currentTextEffectAlign,textCharacterSpacing,textLineSpacing->
                val textLayer = stateHolder.currentTextLayer.value?: return@combine
                // Every option's flag is written on each emission, so a style switched off is
                // cleared too; types other than the four styles are skipped.
                for (option in wrapper.items) {
                    when (option.type) {
                        BasicType.BOLD -> textLayer.isBold = option.checked
                        BasicType.ITALIC -> textLayer.isItalic = option.checked
                        BasicType.UNDERLINE -> textLayer.isUnderline = option.checked
                        BasicType.STRIKE_OUT -> textLayer.isStrikeThrough = option.checked
                        else -> {}
                    }
                }
                val align = currentTextEffectAlign
                when (align) {
                    // Horizontal alignments clear the vertical alignment and turn off vertical
                    // mode, so the layer never holds both; for example, going from TOP_VERTICAL to
                    // LEFT_HORIZONTAL sets verticalAlignment to null.
                    TextEffectAlign.LEFT_HORIZONTAL, TextEffectAlign.CENTER_HORIZONTAL, TextEffectAlign.RIGHT_HORIZONTAL -> {
                        textLayer.verticalAlignment = null
                        textLayer.isVertical = false
                        textLayer.horizontalAlignment = align.effect
                    }

                    TextEffectAlign.TOP_VERTICAL, TextEffectAlign.CENTER_VERTICAL, TextEffectAlign.BOTTOM_VERTICA -> {
                        textLayer.horizontalAlignment = null
                        textLayer.isVertical = true
                        textLayer.verticalAlignment = align.effect
                    }

                    else -> {}
                }
                textLayer.wordSpacing = textCharacterSpacing
                textLayer.lineSpacing = textLineSpacing
                // This runs only after every field is set, so the studio receives the whole
                // updated layer under this holder's effect id.
                studioStateHolder.applyTextLayerEffect(stateHolder.getTextEffectId(), textLayer)
            }.collect()
        }
    }

    override fun onCreateView(): @Composable () -> Unit = {
        textBasicConfigTabView(
            {
                restoreFormula()
                pageStateHolder.closeEditTab(EditorTab.textBasicTab)
            },
            {
                pageStateHolder.closeEditTab(EditorTab.textBasicTab)
            },
            stateHolder
        )
    }
}
