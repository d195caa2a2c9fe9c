/*
 * Mounts two fragment containers as FrameLayouts, a bottom panel and a full-screen layer, and
 * fills them through two TabFragmentSwitchers keyed by fixed container ids. A change of selectTab
 * or showSubFunction flows through a LaunchedEffect that waits one frame, switches the fragment
 * and, for tabs, animates the panel height. The Animatable holding that height is shared by the
 * panel's size, the drag handling and the pro tip banner's offset. A back-press listener is
 * registered with the EditorListenerWrapper for as long as the wrapper stays the same.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import android.widget.FrameLayout
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewmodel.compose.viewModel
import com.nordadex.beautyplusvideo.business.editor.EditorActionListener
import com.nordadex.beautyplusvideo.business.editor.EditorListenerWrapper
import com.nordadex.beautyplusvideo.business.editor.EditorTab
import com.nordadex.beautyplusvideo.business.editor.FreeTrialTipsStateHolder
import com.nordadex.beautyplusvideo.business.editor.LocalEditModelStoreOwner
import com.nordadex.beautyplusvideo.business.editor.SubFunction
import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.FragmentInfo
import com.nordadex.beautyplusvideo.business.editor.tab.TabFragmentSwitcher
import com.nordadex.beautyplusvideo.business.makeup.ProTipBanner
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Written for the missing cover that VideoStudioScreenView lays over the player, from its call and
 * the pieces beside it that nothing else called: the panel at the bottom holding the selected tab's
 * page (EditorTab.pageClass, in the container of SubBottomContainerIdProvider) and, over the whole
 * screen, the open sub-function's page (SubFunction.fgClazz, SubFunctionContainerIdProvider), each
 * switched by a TabFragmentSwitcher. The panel is tab.width dp high and can be dragged up by
 * tab.extraHeight dp (animateBottomHeightDelta; a page's list stops the drag through
 * ignoreSubBottomDrag / CoverViewModel.visible); released, it springs (animateToTargetValue) to the
 * nearer of the two heights. A back press closes the sub-function, else the tab. While the tabs'
 * pro tip is on (FreeTrialTipsStateHolder, the screen's), ProTipBanner shows on the panel's top and
 * its button takes ProTipsSubscribeAction.
 */
@Composable
fun VideoSubBottomCover(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    editorListenerWrapper: EditorListenerWrapper,
    fragmentManager: FragmentManager,
    studioStateHolder: VideoStudioStateHolder,
    selectTab: EditorTab? = null,
    onCloseTab: (EditorTab?) -> Unit = {},
    showSubFunction: SubFunction? = null,
    onHideSubFunction: (SubFunction?) -> Unit = {},
) {
    // Both view models come from LocalEditModelStoreOwner, so they are shared with other
    // composables that use the same owner.
    val coverViewModel = viewModel<CoverViewModel>(LocalEditModelStoreOwner.current)
    val freeTrialTipsStateHolder = koinViewModel<FreeTrialTipsStateHolder>(viewModelStoreOwner = LocalEditModelStoreOwner.current)
    val proTipsVisible by freeTrialTipsStateHolder.proTipsVisibleState.collectAsState()
    val density = LocalDensity.current
    // The container ids are remembered once, so the FrameLayout factories and the switchers
    // created below always see the same ids.
    val subBottomContainerId by remember(calculation = SubBottomContainerIdProvider)
    val subFunctionContainerId by remember(calculation = SubFunctionContainerIdProvider)
    // Each switcher is rebuilt only when the FragmentManager changes, and it keeps the id it was
    // given.
    val tabSwitcher = remember(fragmentManager) { TabFragmentSwitcher(fragmentManager, subBottomContainerId) }
    val subFunctionSwitcher = remember(fragmentManager) { TabFragmentSwitcher(fragmentManager, subFunctionContainerId) }

    // With no tab the height is 0. For example, a tab width of 200 at density 3 gives 600px, and
    // an extraHeight of 60 raises the maximum to 780px.
    val bottomInitialHeight = with(density) { (selectTab?.width ?: 0f).dp.toPx() }
    // The maximum is wrapped in rememberUpdatedState so the remembered drag lambda reads the
    // current tab's value instead of the one it captured.
    val bottomMaxHeight = rememberUpdatedState(
        bottomInitialHeight + with(density) { (selectTab?.extraHeight ?: 0f).dp.toPx() }
    )
    // The height starts at 0, so the panel stays collapsed until the tab effect animates it open.
    val subBottomHeightAnimatable = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()

    // The listener below is remembered without keys and created once, so it reads the tab and
    // sub-function through these updated states.
    val currentTab by rememberUpdatedState(selectTab)
    val currentSubFunction by rememberUpdatedState(showSubFunction)
    val backPressedListener = remember {
        object : EditorActionListener {
            /**
             * The listener claims the back press whenever either a tab or a sub-function is open.
             */
            override fun canHandle(): Boolean = currentSubFunction != null || currentTab != null

            override fun onAction() {
                val subFunction = currentSubFunction
                // An open sub-function closes first, and the tab closes only when no sub-function
                // is open.
                if (subFunction != null) onHideSubFunction(subFunction) else onCloseTab(currentTab)
            }
        }
    }
    // The listener is added on entry and removed on dispose or when the wrapper changes, which
    // keeps a single instance registered.
    DisposableEffect(editorListenerWrapper) {
        editorListenerWrapper.addOnBackPressedListener(backPressedListener)
        onDispose { editorListenerWrapper.onBackPressedListeners.remove(backPressedListener) }
    }

    // The pages are switched after the containers are in the layout (one frame on).
    LaunchedEffect(selectTab) {
        withFrameNanos { }
        // A null tab, or a tab without pageClass, switches to null.
        tabSwitcher.switchTo(selectTab?.pageClass?.let { FragmentInfo(selectTab.tag, it) })
        // The height animates after the switch. A null tab targets 0 and collapses the panel.
        animateToTargetValue(subBottomHeightAnimatable, bottomInitialHeight)
    }
    // Sub-functions follow the same one-frame wait but leave the panel height alone.
    LaunchedEffect(showSubFunction) {
        withFrameNanos { }
        subFunctionSwitcher.switchTo(showSubFunction?.let { FragmentInfo(it.tag, it.fgClazz) })
    }

    // The children draw in order, so the sub-function layer covers both the panel and the banner.
    Box(modifier = modifier.fillMaxSize().padding(paddingValues)) {
        // The panel's height is read from the Animatable on each recomposition, and a vertical
        // drag is enabled only while a tab is selected and CoverViewModel.visible is true.
        AndroidView(
            factory = { FrameLayout(it).apply { id = subBottomContainerId } },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(with(density) { subBottomHeightAnimatable.value.toDp() })
                .background(AppTheme.colors.background)
                .draggable(
                    state = rememberDraggableState { delta ->
                        scope.launch {
                            // Every drag delta launches its own coroutine. On release, the
                            // midpoint decides the target: with heights of 600 and 780 the middle
                            // is 690, so releasing at 700 springs to 780 and releasing at 650
                            // springs to 600.
                            animateBottomHeightDelta(
                                subBottomHeightAnimatable, delta, bottomInitialHeight, bottomMaxHeight
                            )
                        }
                    },
                    orientation = Orientation.Vertical,
                    enabled = selectTab != null && coverViewModel.visible.value,
                    onDragStopped = {
                        val middle = (bottomInitialHeight + bottomMaxHeight.value) / 2
                        animateToTargetValue(
                            subBottomHeightAnimatable,
                            if (subBottomHeightAnimatable.value > middle) bottomMaxHeight.value else bottomInitialHeight
                        )
                    }
                )
        )
        // Padding the banner by the current panel height keeps it just above the panel while the
        // panel animates or is dragged.
        if (proTipsVisible) {
            Box(
                Modifier.align(Alignment.BottomCenter)
                    .padding(bottom = with(density) { subBottomHeightAnimatable.value.toDp() })
            ) {
                // The subscribe action is recreated only when either state holder instance
                // changes.
                ProTipBanner(remember(studioStateHolder, freeTrialTipsStateHolder) {
                    ProTipsSubscribeAction(studioStateHolder, freeTrialTipsStateHolder)
                })
            }
        }
        // The container stays in the layout even when it is idle, so its id can always be found.
        // Without a sub-function it is left unsized rather than filling the screen.
        AndroidView(
            factory = { FrameLayout(it).apply { id = subFunctionContainerId } },
            modifier = if (showSubFunction != null) Modifier.fillMaxSize() else Modifier
        )
    }
}
