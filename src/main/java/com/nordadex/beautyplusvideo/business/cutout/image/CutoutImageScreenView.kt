/*
 * Builds the image cutout editing screen in Compose: a scaffold with a top bar, an area where the
 * caller draws the image, a bottom control panel, a pro-tips banner that slides out above the
 * panel, a hold-to-compare button and an undo/redo bar. The screen holds no editing state of its
 * own. Modes, slider values and undo/redo availability come in as parameters, and each user action
 * goes back out through a callback, so the caller has to pass new values back in before any change
 * shows. The only local state is the measured panel size, which sets the banner height, and a
 * compare flag that dims the preview label.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.constraintlayout.compose.Dimension
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.composable.DaubSeekBar
import com.nordadex.beautyplusvideo.composable.FunctionItem
import com.nordadex.beautyplusvideo.composable.RedoToolBar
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
 * Fills every required callback with a no-op and leaves every optional value at its default. The
 * render area stays empty, auto mode shows as selected, both sliders sit at 0.5, and undo and redo
 * are disabled.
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
 * The opt-in is needed because the preview button uses pointerInteropFilter.
 */
@OptIn(ExperimentalComposeUiApi::class)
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
    // The top bar is transparent and its title shows a help affordance. The subscriber flag is
    // passed on to it.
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
            val contentBox = createRef()
            // The banner is named proTipsCover. The preview button and the toolbar are positioned
            // against it rather than against the panel.
            val (panel, preview, proTipsCover, toolBar) = createRefs()
            Box(
                modifier = Modifier.constrainAs(contentBox) {
                    top.linkTo(parent.top)
                    bottom.linkTo(panel.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // fillToConstraints makes the height equal the gap between the parent top and
                    // the panel top, so a taller panel shrinks the render area.
                    height = Dimension.fillToConstraints
                }
            ) {
                // Whatever the caller draws here is centered in the space above the panel.
                renderContent()
            }
            // The pro-tips banner sits behind the panel and shows 40dp above it while visible.
            var panelSize by remember { mutableStateOf(IntSize.Zero) }
            // Animates between 0 and 1 over 300 ms whenever showProTipsBanner flips, and drives
            // the banner height below.
            val bannerVisibility by animateFloatAsState(if (showProTipsBanner) 1f else 0f, tween(300))
            // Converts the measured pixel height to dp. Before the panel's first layout, panelSize
            // is still Zero, so this value is 0dp and the banner is only the animated 0–40dp part.
            val panelHeight = with(LocalDensity.current) { panelSize.height.toDp() }
            // Height is the panel height plus up to 40dp. For example, a 200px panel at density 2
            // is 100dp, so the banner is 140dp when fully shown and 100dp when hidden. The hidden
            // banner is the panel's height, and the panel is drawn after it in this layout, so the
            // panel paints over it.
            Box(modifier = Modifier.fillMaxWidth().height(bannerVisibility * 40.dp + panelHeight).constrainAs(proTipsCover, ConstraintsMatchHeight)) {
                // The grey strip is 54dp tall, but its text row is only 40dp and pinned to the
                // top. That leaves 14dp of strip below the text.
                Box(
                    modifier = Modifier.fillMaxWidth().height(54.dp)
                        .background(Color(0xFFA2A2A5), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .padding(start = 16.dp, end = 12.dp)
                ) {
                    Row(modifier = Modifier.fillMaxWidth().height(40.dp).align(Alignment.TopCenter), verticalAlignment = Alignment.CenterVertically) {
                        Text(R.string.copy_purchase_toast, color = AppTheme.colors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                        // The weighted spacer takes all free width, which pushes the free-trial
                        // button to the end of the row.
                        Spacer(modifier = Modifier.weight(1f).height(1.dp))
                        // The gradient runs horizontally from the left edge, with an end x of
                        // infinity so it spans the button's full width. The click handler is built
                        // from onClickFreeTrial by FreeTrialClick.
                        Box(
                            modifier = Modifier.wrapContentSize().clip(RoundedCornerShape(6.dp))
                                .background(Brush.linearGradient(AppTheme.colors.gradientColors, Offset.Zero, Offset(Float.POSITIVE_INFINITY, 0f)))
                                .clickable(onClick = FreeTrialClick(onClickFreeTrial)).padding(horizontal = 8.dp, vertical = 5.dp)
                        ) {
                            Text(R.string.copy_free_trial, color = AppTheme.colors.textPrimary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                        }
                    }
                }
            }
            // The panel: brush/eraser slider, then the auto and manual modes.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(AppTheme.colors.panelBackground, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .constrainAs(panel, ConstraintsMatchHeight)
                    .onGloballyPositioned { panelSize = it.size },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                // Arguments are positional, so their order must match DaubSeekBar's parameters.
                // The two progress values and the selected side come straight from the caller, and
                // changes are reported only through progressCallback, onDaubModeSelected and
                // onSliderThumbPressed.
                DaubSeekBar(
                    Modifier.fillMaxWidth(), R.string.ic_media_manually, R.string.ic_media_reset, isDaubLeftSelected,
                    onDaubModeSelected, leftProgress, rightProgress, false, progressCallback, onSliderThumbPressed
                )
                Spacer(modifier = Modifier.height(16.dp))
                Row(modifier = Modifier.fillMaxWidth().height(64.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    // Both mode items build their handlers from the same onAutoModeSelected
                    // callback plus taskId. The manual item is selected when auto is not, so
                    // exactly one item shows as selected at a time.
                    FunctionItem(R.string.ic_edit_image_cutout_auto, R.string.copy_auto, isSelected = isAutoModeSelected, onClick = AutoModeSelectClick(onAutoModeSelected, taskId))
                    Spacer(modifier = Modifier.width(16.dp))
                    FunctionItem(R.string.ic_edit_image_cutout_manually, R.string.copy_manual, isSelected = !isAutoModeSelected, onClick = ManualModeSelectClick(onAutoModeSelected, taskId))
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Held down, the preview button shows the photo without the cut.
            val isCompare = remember { mutableStateOf(false) }
            // Raw touch events from this 97x44dp area go to the listener built from
            // onCompareBtnPressed and isCompare. Its position comes from ProTipsConstraints
            // against the banner.
            Box(
                modifier = Modifier.width(97.dp).height(44.dp).constrainAs(preview, ProTipsConstraints(proTipsCover))
                    .pointerInteropFilter(onTouchEvent = CompareTouchListener(onCompareBtnPressed, isCompare)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    R.string.copy_preview,
                    modifier = Modifier.background(AppTheme.colors.primary.copy(alpha = 0.15f), CircleShape).padding(horizontal = 10.dp, vertical = 6.dp),
                    color = if (isCompare.value) AppTheme.colors.textPrimary.copy(alpha = 0.8f) else AppTheme.colors.textPrimary,
                    fontSize = 13.sp, fontWeight = FontWeight.Medium
                )
            }
            RedoToolBar(
                Modifier.constrainAs(toolBar) {
                    end.linkTo(parent.end, 16.dp)
                    // The toolbar is anchored 8dp above the banner's top rather than the panel's.
                    // As the banner animates in, the toolbar moves up by as much as 40dp along
                    // with it.
                    bottom.linkTo(proTipsCover.top, 8.dp)
                },
                onRedo, onUndo, onRedoEnable, onUndoEnable
            )
        }
    }
}
