/*
 * Hosts the text size tab: the composable shows the holder's current size and sends slider changes
 * back to it. A collector started in onCreate writes every non-null size into the selected layer
 * through FontSizeApplier. Cancel calls restoreFormula before closing the tab, while confirm only
 * closes it and leaves the applied size in place.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.size

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.beautyplusvideo.business.editor.EditorTab
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextLayerTabPage
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextLayerTabStateHolder
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.viewmodel.ext.android.viewModel

class TextSizeTabPage:TextLayerTabPage() {
    internal val stateHolder:TextSizeStateHolder by viewModel()
    override fun getTextStateHolder(): TextLayerTabStateHolder {
        return stateHolder
    }

    override fun onCreateView(): @Composable () -> Unit {
        return {
            // The value stays null until the holder receives a layer with a font size, so the view
            // gets a nullable size.
            val textLayer by stateHolder.currentSize.collectAsState()
            TextSizeTabView(
                onCloseClick = {
                    restoreFormula()
                    pageStateHolder.closeEditTab(EditorTab.textSizeTab)
                },
                onConfirmClick = {
                    pageStateHolder.closeEditTab(EditorTab.textSizeTab)
                },
                currentSize = textLayer,
                onSizeChange = stateHolder::setCurrentSize
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The size copied from the layer when the tab opens also reaches FontSizeApplier, so the
        // effect is applied once with the unchanged size.
        repeatOnCreated {
            stateHolder.currentSize.filterNotNull().collect(
                FontSizeApplier(this@TextSizeTabPage)
            )
        }
    }

}
