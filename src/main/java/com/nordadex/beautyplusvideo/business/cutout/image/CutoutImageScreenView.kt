package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBar
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Renders the screen with empty content and every callback a no-op, so only the scaffold, top bar
 * and background appear.
 */
@Composable
fun CutoutImageScreenView() {
    CutoutImageScreenViewWithOptions(
        renderContent = {},
        progressCallback = { _, _ -> },
        onCompareBtnPressed = {},
        onSliderThumbPressed = {},
        onLeadingContentClick = {},
        onTrailingContentClick = {},
        onAutoModeSelected = {},
        onDaubModeSelected = {}
    )
}

/**
 * With the defaults, auto mode is selected, both progress values start at 0.5, and undo and redo
 * are disabled.
 */
@Composable
fun CutoutImageScreenViewWithOptions(
    renderContent: @Composable () -> Unit,
    progressCallback: (leftProgress: Int, rightProgress: Float) -> Unit,
    onCompareBtnPressed: (pressed: Boolean) -> Unit,
    onSliderThumbPressed: (pressed: Boolean) -> Unit,
    onLeadingContentClick: () -> Unit,
    onTrailingContentClick: () -> Unit,
    onAutoModeSelected: (selected: Boolean) -> Unit,
    onDaubModeSelected: (selected: Boolean) -> Unit,
    taskId: String = "",
    isAutoModeSelected: Boolean = true,
    isDaubLeftSelected: Boolean = true,
    leftProgress: Float = 0.5f,
    rightProgress: Float = 0.5f,
    isSubscriber: Boolean = false,
    showProTipsBanner: Boolean = false,
    onClickFreeTrial: () -> Unit = {},
    onTitleHelperClick: () -> Unit = {},
    onRedo: () -> Unit = {},
    onUndo: () -> Unit = {},
    onRedoEnable: Boolean = false,
    onUndoEnable: Boolean = false
) {
    // The layout below applies only the bottom padding from the scaffold, not the top.
    ScreenScaffold(
        topBar = {
            TopBar(
                title = R.string.copy_cutout,
                leadingContent = R.string.ic_all_left,
                trailingContent = R.string.copy_save,
                onLeadingContentClick = onLeadingContentClick,
                onTrailingContentClick = onTrailingContentClick,
                leadingContentType = TopBarContentType.ICON_BUTTON,
                trailingContentType = TopBarContentType.TEXT_BUTTON,
                background = Color.Transparent,
                isTitleShowHelp = true,
                onTitleHelperClick = onTitleHelperClick,
                isSubscriber = isSubscriber
            )
        },
    ) { paddingValues ->
        ConstraintLayout(
            modifier =
            Modifier
                .padding(bottom = paddingValues.calculateBottomPadding())
                .fillMaxSize()
                .background(AppTheme.colors.background)
        ) {
            // Linking all four edges to the parent centers the box both ways, while the box keeps
            // its own content size.
            val contentBox = createRef()
            Box(
                modifier = Modifier.constrainAs(contentBox) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            ) {
                // This is the layout's only child, so whatever the caller draws here is centered
                // in the screen.
                renderContent()
            }
        }
    }
}
