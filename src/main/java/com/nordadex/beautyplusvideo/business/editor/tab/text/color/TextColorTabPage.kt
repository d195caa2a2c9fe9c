/*
 * Lets the user set a text layer's color and opacity in the editor. The Compose view sends each
 * pick to a state holder resolved lazily through Koin. A coroutine started in onCreate combines
 * the holder's selected color and alpha, writes both onto the current text layer and hands the
 * layer to the studio state holder.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.nordadex.beautyplusvideo.business.editor.tab.text.color

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.beautyplusvideo.business.editor.EditorTab
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextLayerTabPage
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextLayerTabStateHolder
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import okhttp3.internal.toHexString
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import kotlin.LazyThreadSafetyMode

class TextColorTabPage : TextLayerTabPage() {

    // Resolves the state holder through Koin, scoped to this fragment's view model store
    private val stateHolder: TextColorStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            TextColorStateHolder::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null,
        )
    }

    override fun getTextStateHolder(): TextLayerTabStateHolder =
        stateHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repeatOnCreated {
            // Nothing is written while currentTextLayer is null; the combined result is only
            // collected, never used.
            combine(stateHolder.selectedTextColor, stateHolder.currentAlpha) { color, alpha ->
                stateHolder.currentTextLayer.value?.let { textLayer ->

                    fun toTwoLengthHexString(value: Int): String {
                        val hex = value.toHexString()
                        // toHexString adds no leading zero, so a channel value of 10 gives "a",
                        // which is padded to "0a", while 255 stays "ff".
                        return if (hex.length <= 1) "0${hex}" else hex
                    }

                    with(color) {
                        // The alpha pair in the string is always "ff", so opacity reaches the
                        // layer only through textAlpha. For example, red 255, green 0 and blue 16
                        // give "#ff0010ff".
                        textLayer.color =
                            "#${toTwoLengthHexString(red)}${toTwoLengthHexString(green)}${toTwoLengthHexString(blue)}ff"
                    }
                    textLayer.textAlpha = alpha
                    // Called after both fields are set, so the applied effect sees the new color
                    // and alpha together.
                    studioStateHolder.applyTextLayerEffect(stateHolder.getTextEffectId(), textLayer)
                }
            }.collect()
        }
    }

    /**
     * The close button calls restoreFormula before closing the tab, while the confirm button
     * closes it without that call.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        val colors by stateHolder.textColors.collectAsState()
        val selectedColor by stateHolder.selectedTextColor.collectAsState()
        val alpha by stateHolder.currentAlpha.collectAsState()

        TextColorTabView(
            onCloseClick = {
                restoreFormula()
                pageStateHolder.closeEditTab(EditorTab.textColorTab)
            },
            onConfirmClick = {
                pageStateHolder.closeEditTab(EditorTab.textColorTab)
            },
            selectedTextColor = selectedColor,
            textColors = colors,
            onColorSelected = { selectColor ->
                stateHolder.setCurrentTextColor(selectColor)
            },
            currentAlpha = alpha,
            onCurrentAlphaChanged = { selectAlpha ->
                stateHolder.setCurrentAlpha(selectAlpha)
            },
        )
    }


}
