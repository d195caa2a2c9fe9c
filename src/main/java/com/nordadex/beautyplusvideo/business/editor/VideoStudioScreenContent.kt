package com.nordadex.beautyplusvideo.business.editor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.nordadex.beautyplusvideo.dialog.RecommendToFriendsDialogContent
import com.nordadex.beautyplusvideo.dialog.showShareToExportDialog
import com.nordadex.beautyplusvideo.style.LocalAppColors

/**
 * Compose body for VideoStudioScreen. State is read from the screen's holders, and every user
 * action is forwarded back to the screen.
 */
class VideoStudioScreenContent(
    private val screen: VideoStudioScreen,
) {

    @Composable
    fun invoke() {
        // Each collectAsState subscribes for as long as this composition lives, so a change in any
        // of these flows recomposes the whole body.
        val selectTab = screen.pageStateHolder.selectTab.collectAsState()
        val subFunction = screen.pageStateHolder.subFunction.collectAsState()
        val colors = LocalAppColors.current
        val isFormulaFree = screen.studioStateHolder.isFormulaFree.collectAsState()
        val isSubscriber = screen.subscriptionStateHolder.isSubscriber.collectAsState()
        val isShareToExportDialogShowed =
            screen.subscriptionStateHolder.isShareToExportDialogShowed.collectAsState()
        val shareToExportResult = screen.subscriptionStateHolder.shareToExportResult.collectAsState()
        val shareToExportDialogVisible =
            screen.subscriptionStateHolder.shareToExportDialogVisible.collectAsState()
        val recommendDialogVisible = screen.subscriptionStateHolder.recommendDialogVisible.collectAsState()
        VideoStudioScreenView(
            editorListenerWrapper = screen.studioStateHolder.editorListenerWrapper,
            childFragmentManager = screen.childFragmentManager,
            studioStates = screen.studioStateHolder,
            tabType = selectTab.value,
            openSystemThemePage = {
                screen.navController.navigateTo(SystemThemesScreen())
            },
            openTransitionList = {
                screen.studioStateHolder.openTransactionPage()
            },
            subFunction = subFunction.value,
            backHandlerSub = {
                if (screen.pageStateHolder.subFunction.value == SubFunction.EditCrop) {
                    // Back from crop throws away the unsaved crop params before the panel closes.
                    screen.studioStateHolder.cropParams.revert()
                    screen.pageStateHolder.closeSubFunction(SubFunction.EditCrop)
                } else if (screen.pageStateHolder.subFunction.value == SubFunction.EditRotate) {
                    // Rotate shares cropParams with crop, so it is reverted the same way.
                    screen.studioStateHolder.cropParams.revert()
                    screen.pageStateHolder.closeSubFunction(SubFunction.EditRotate)
                } else if (screen.pageStateHolder.subFunction.value == SubFunction.EditReverse) {
                    // Here the order is reversed: the panel closes first, then the reversal is
                    // undone.
                    screen.pageStateHolder.closeSubFunction(SubFunction.EditReverse)
                    screen.studioStateHolder.videoReverseStore.revertReverse()
                } else {
                    // With no sub-function open, back clears the selected tab instead.
                    screen.pageStateHolder.selectTab(null)
                }
            },
            showExitDialog = {
                screen.showExitDialog(colors)
            },
            onExportClick = {
                screen.onExportClick(
                    isFormulaFree.value,
                    isSubscriber.value,
                    shareToExportResult.value,
                    isShareToExportDialogShowed.value
                )
            },
            finishPage = {
                screen.navController.navigateBack()
            },
            openSystemMusicPage = {
                screen.navController.navigateTo(SystemMusicScreen())
            }
        )
        // Composed only while the flag is true. Both callbacks dismiss through the store first, so
        // the dialog closes whichever option is picked.
        if (shareToExportDialogVisible.value) {
            showShareToExportDialog(
                clickShareTemplate = {
                    screen.shareToExportDialogVisibleStore.dismissShareToExportDialog()
                    screen.shareTemplate()
                },
                dismissShareStyle = {
                    screen.shareToExportDialogVisibleStore.dismissShareToExportDialog()
                    screen.shareStyleStore.dismissStyleChange()
                }
            )
        }
        // Nothing here clears recommendDialogVisible. Every platform click and back press goes to
        // the screen.
        if (recommendDialogVisible.value) {
            RecommendToFriendsDialogContent(
                supportPlatforms = screen.subscriptionStateHolder.sharePlatforms,
                doClickPlatform = { isExported, platform ->
                    screen.doClickPlatform(isExported, platform)
                },
                doClickBaclHandler = { isExported, isClick ->
                    screen.doClickBaclHandler(isExported, isClick)
                }
            )
        }
    }
}
