/*
 * Composable entry point for the video studio screen. It collects tab, sub-function, formula,
 * subscription and dialog state from the screen's state holders and passes it to
 * VideoStudioScreenView, along with action objects built around the screen. When their flags are
 * set, it draws the share-to-export and recommend dialogs on top. Each collectAsState call makes
 * this function recompose when its flow changes.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.nordadex.beautyplusvideo.dialog.RecommendToFriendsDialogContent
import com.nordadex.beautyplusvideo.dialog.showShareToExportDialog
import com.nordadex.beautyplusvideo.style.LocalAppColors

class VideoStudioScreenContent(
    private val screen: VideoStudioScreen,
) {

    /**
     * Every call reads the current values again, so the view and the dialogs always reflect the
     * latest state.
     */
    @Composable
    fun invoke() {
        val selectTab = screen.pageStateHolder.selectTab.collectAsState()
        val subFunction = screen.pageStateHolder.subFunction.collectAsState()
        val colors = LocalAppColors.current
        val isFormulaFree = screen.studioStateHolder.isFormulaFree.collectAsState()
        val isSubscriber = screen.subscriptionStateHolder.isSubscriber.collectAsState()
        // The export action receives these State objects themselves, not their values, so it reads
        // whatever is current at the moment of the click.
        val isShareToExportDialogShowed =
            screen.subscriptionStateHolder.isShareToExportDialogShowed.collectAsState()
        val shareToExportResult = screen.subscriptionStateHolder.shareToExportResult.collectAsState()
        val shareToExportDialogVisible =
            screen.subscriptionStateHolder.shareToExportDialogVisible.collectAsState()
        val recommendDialogVisible = screen.subscriptionStateHolder.recommendDialogVisible.collectAsState()
        VideoStudioScreenView(
            editorListenerWrapper = screen.studioStateHolder.editorListenerWrapper,
            fragmentManager = screen.childFragmentManager,
            studioStateHolder = screen.studioStateHolder,
            selectTab = selectTab.value,
            onClickTab = { tab -> tab?.let(EditorTabSelectAction(screen)) },
            onCloseTab = { tab -> tab?.let(EditorTabCloseAction(screen)) },
            showSubFunction = subFunction.value,
            onHideSubFunction = { sub -> sub?.let(SubFunctionDismissAction(screen)) },
            initGarsaRio = PlayerInitAction(screen, colors),
            onClickExport = ExportAction(screen, isFormulaFree, isSubscriber, shareToExportResult, isShareToExportDialogShowed),
            onClickBack = ViewExitConfirmAction(screen),
            onClickHome = GoogleReviewHomeAction(screen)
        )
        // The two dialogs are checked independently, so both are composed in the same pass if both
        // flags are true.
        if (shareToExportDialogVisible.value) {
            showShareToExportDialog(
                clickShareTemplate = ShowRecommendDialogAction(screen),
                dismissShareStyle = HideShareDialogAction(screen)
            )
        }
        // Every platform click and back press goes to
        // the screen.
        if (recommendDialogVisible.value) {
            RecommendToFriendsDialogContent(
                supportPlatforms = screen.subscriptionStateHolder.sharePlatforms,
                doClickPlatform = SharePlatformAction(screen),
                doClickBaclHandler = HideRecommendDialogAction(screen)
            )
        }
    }
}
