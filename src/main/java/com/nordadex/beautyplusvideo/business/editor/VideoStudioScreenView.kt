/*
 * Builds the video editor screen by stacking seven cover layers in one full-size Box inside
 * ScreenScaffold. In a Box, later children draw over earlier ones, so the render layer sits at the
 * bottom and the loading and tips covers sit on top. Every layer gets the same scaffold insets,
 * EditorListenerWrapper and, except the tabs, the same VideoStudioStateHolder. Tab, sub-function
 * and navigation state come in as parameters, and taps go back out through callbacks, so the
 * caller owns the selection.
 */
package com.nordadex.beautyplusvideo.business.editor

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager
import com.nordadex.beautyplusvideo.business.editor.cover.VideoControllerCoverView
import com.nordadex.beautyplusvideo.business.editor.cover.VideoLoadingCover
import com.nordadex.beautyplusvideo.business.editor.cover.VideoRenderCoverView
import com.nordadex.beautyplusvideo.business.editor.cover.VideoSubBottomCover
import com.nordadex.beautyplusvideo.business.editor.cover.VideoTabsCoverView
import com.nordadex.beautyplusvideo.business.editor.cover.VideoTipsCover
import com.nordadex.beautyplusvideo.business.editor.cover.VideoTopBarCoverView
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Every callback except onCloseTab may be null, and a null callback makes the matching tap do
 * nothing; onCloseTab defaults to an empty lambda.
 */
@Composable
fun VideoStudioScreenView(
    editorListenerWrapper: EditorListenerWrapper,
    fragmentManager: FragmentManager,
    studioStateHolder: VideoStudioStateHolder,
    selectTab: EditorTab? = null,
    onClickTab: ((EditorTab?) -> Unit)? = null,
    onCloseTab: ((EditorTab?) -> Unit) = { _ -> },
    showSubFunction: SubFunction? = null,
    onHideSubFunction: ((SubFunction?) -> Unit)? = null,
    initGarsaRio: ((FrameLayout)->Unit)? = null,
    onClickExport: (() -> Unit)? = null,
    onClickBack:(() -> Unit)?=null,
    onClickHome: (() -> Unit)? = null
) {
    // The insets from the scaffold are passed unchanged to each layer.
    ScreenScaffold(content = { insets ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
        ) {
            // Drawn first, so every later cover overlays the rendered video; initGarsaRio is
            // forwarded as given.
            VideoRenderCoverView(
                insets,
                editorListenerWrapper = editorListenerWrapper,
                studioStateHolder = studioStateHolder,
                selectTab = selectTab,
                initGarsaRio = initGarsaRio
            )
            // Wrapping onClickTab in a lambda gives the tabs cover a non-null callback even when
            // the caller passed null.
            VideoTabsCoverView(insets, editorListenerWrapper = editorListenerWrapper, onClickTab = { tab->
                onClickTab?.invoke(tab)
            })
            VideoControllerCoverView(
                insets,
                editorListenerWrapper = editorListenerWrapper,
                studioStateHolder = studioStateHolder,
                selectTab= selectTab
            )
            // Unlike the tabs, the top bar gets the nullable back, export and home callbacks
            // directly.
            VideoTopBarCoverView(
                insets,
                editorListenerWrapper = editorListenerWrapper,
                studioStateHolder=studioStateHolder,
                selectTab = selectTab,
                onClickBack = onClickBack,
                onClickExport = onClickExport,
                onClickHome = onClickHome
            )
            // The only layer given the FragmentManager; both of its callbacks are wrapped so nulls
            // are absorbed here.
            VideoSubBottomCover(
                insets,
                editorListenerWrapper=editorListenerWrapper,
                fragmentManager=fragmentManager,
                studioStateHolder=studioStateHolder,
                selectTab=selectTab,
                onCloseTab={ onCloseTab(it) },
                showSubFunction = showSubFunction,
                onHideSubFunction = {  sub->
                    onHideSubFunction?.invoke(sub)
                }
            )
            VideoLoadingCover(
                insets,
                editorListenerWrapper=editorListenerWrapper,
                studioStateHolder = studioStateHolder
            )
            // Last child, so the tips draw above all other layers; it alone gets an explicit
            // fillMaxSize modifier.
            VideoTipsCover(
                paddingValues = insets,
                modifier = Modifier.fillMaxSize(),
                editorListenerWrapper = editorListenerWrapper,
                studioStateHolder = studioStateHolder
            )
        }
    })
}
