/*
 * Builds the eraser editing screen in Jetpack Compose. EraserScreenContent holds no state of its
 * own: the caller passes in the mode, the progress values, the left/right selection and the
 * undo/redo enablement, and every user action goes back out through a callback. It wraps a top bar
 * in ScreenScaffold and hands the body's values on to MainConstraintLayoutContent.
 * EraserScreenView renders that content with empty callbacks, and ModeTitle draws one selectable
 * mode label.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBar
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Passes empty lambdas for each required callback and mode 0, so the screen draws with
 * EraserScreenContent's defaults, for example all three progress values at 0.5 and the left daub
 * side selected, and taps do nothing.
 */
@Composable
fun EraserScreenView() {
    EraserScreenContent(
        renderContent = {},
        progressCallback = {_, _ -> },
        onCompareBtnPressed = {},
        onSliderThumbPressed = {},
        onLeadingContentClick = {},
        onTrailingContentClick = {},
        onDaubModeSelected = {},
        mode = 0,
        onModeChanged = {}
    )
}

@Composable
fun ModeTitle(mode: Int, enabled: Boolean = false, onClick: () -> Unit = {}) {
    ConstraintLayout(
        modifier = Modifier
            .defaultMinSize(minHeight = 28.dp)
            .clickable(
                interactionSource = remember {
                    // Remembered so the same interaction source survives recomposition; with
                    // indication set to null, a tap gives no ripple or other visual feedback.
                    MutableInteractionSource()
                },
                indication = null,
                onClick = onClick
            )
    ) {
        // The title, and under it a dot while selected; mode is the title's string id.
        val (textRef, dotRef) = createRefs()
        // An enabled title uses the full primary color at SemiBold weight, and any other uses that
        // color at half alpha and Medium weight, so only the selected mode stands out.
        Text(
            mode,
            Modifier.padding(horizontal = 12.dp, vertical = 5.5.dp).constrainAs(textRef, ModeTitle3Constrain1),
            color = if (enabled) AppTheme.colors.primary else AppTheme.colors.primary.copy(alpha = 0.5f),
            fontSize = 14.sp,
            fontWeight = if (enabled) FontWeight.SemiBold else FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        if (enabled) {
            // A 4 dp primary-colored circle whose position comes from ModeTitle3Constrain2; it
            // leaves the layout entirely when the title is not enabled.
            Box(Modifier.size(4.dp).clip(CircleShape).background(AppTheme.colors.primary).constrainAs(dotRef, ModeTitle3Constrain2))
        }
    }
}

/**
 * The caller owns all state: for example, a slider change arrives only through progressCallback,
 * and the caller must feed the new value back as leftProgress, rightProgress or aiProgress for the
 * screen to show it.
 */
@Composable
fun EraserScreenContent(
    renderContent: @Composable () -> Unit,
    progressCallback: (Int, Float) -> Unit,
    onCompareBtnPressed: (Boolean) -> Unit,
    onSliderThumbPressed: (Boolean) -> Unit,
    onLeadingContentClick: () -> Unit,
    onTrailingContentClick: () -> Unit,
    onDaubModeSelected: (Boolean) -> Unit,
    mode: Int = 0,
    isDaubLeftSelected: Boolean = true,
    onModeChanged: (Int)-> Unit,
    leftProgress: Float = 0.5f,
    rightProgress: Float = 0.5f,
    aiProgress: Float = 0.5f,
    isSubscriber: Boolean = false,
    showProTipsBanner: Boolean = false,
    onClickFreeTrial: () -> Unit = {},
    onRedo: () -> Unit = {},
    onUndo: () -> Unit = {},
    onRedoEnable: Boolean = false,
    onUndoEnable: Boolean = false,
    passBySelectedState: SelectedState = SelectedState.Left,
    onPassByStateChanged: (SelectedState) -> Unit = {}
) {
    // Leading slot is an icon button and trailing slot a text Save button; isSubscriber is
    // forwarded to TopBar.
    ScreenScaffold(
        topBar = {
            TopBar(
                title = R.string.copy_eraser,
                leadingContent = R.string.ic_all_left,
                trailingContent = R.string.copy_save,
                onLeadingContentClick = onLeadingContentClick,
                onTrailingContentClick = onTrailingContentClick,
                leadingContentType = TopBarContentType.ICON_BUTTON,
                trailingContentType = TopBarContentType.TEXT_BUTTON,
                isSubscriber = isSubscriber
            )
        }
    ) { paddingValues ->
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(AppTheme.colors.background)
        ) {
            // Arguments are positional, so their order must match MainConstraintLayoutContent's
            // parameters; several share a type, such as the three Float progress values, and would
            // still compile if swapped.
            MainConstraintLayoutContent(
                showProTipsBanner, onCompareBtnPressed, mode, onRedo, onUndo, onUndoEnable, onRedoEnable, renderContent,
                onClickFreeTrial, onModeChanged, passBySelectedState, onPassByStateChanged, isDaubLeftSelected, aiProgress,
                leftProgress, rightProgress, onDaubModeSelected, progressCallback, onSliderThumbPressed
            )
        }
    }
}
