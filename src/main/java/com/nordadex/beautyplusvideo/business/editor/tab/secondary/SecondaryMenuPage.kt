/*
 * Shows the editor's secondary tab list as a Compose screen, reading its tabs from a state holder
 * owned by the parent fragment and passing tab clicks back to it. Unfolding the list also touches
 * the studio state, but only when the list type is text.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.secondary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelProvider
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.editor.PageStateHolder
import com.nordadex.beautyplusvideo.business.editor.SecondaryListType
import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder

class SecondaryMenuPage : BasicScreen() {

    /**
     * Scoped to the parent fragment, so this page gets the same instance as other code using that
     * owner; lazy delays requireParentFragment, which throws if there is no parent, until first
     * use.
     */
    private val pageStateHolder by lazy {
        ViewModelProvider(requireParentFragment())[PageStateHolder::class.java]
    }

    private val studioStateHolder by lazy {
        ViewModelProvider(requireParentFragment())[VideoStudioStateHolder::class.java]
    }

    override fun onCreateView(): @Composable () -> Unit {
        return {
            // collectAsState recomposes the tab list each time secondaryList emits.
            SecondaryListTabView(
                tabs = pageStateHolder.secondaryList.collectAsState().value,
                onClickTab = pageStateHolder::openEditTab,
                onUnfoldClick = {
                    // Leaving the text list also drops the current text selection
                    if (pageStateHolder.secondaryListType.value == SecondaryListType.TEXT) {
                        studioStateHolder.deselectCurrentTextEffect()
                        studioStateHolder.showTextSubBottom.value = false
                    }
                }
            )
        }
    }
}
