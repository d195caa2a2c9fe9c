/*
 * Lays out the eraser screen inside a ConstraintLayout: a render area on top, a bottom mode panel,
 * a banner that grows out from behind that panel, and a compare button and tool bar pinned above
 * the banner. The mode value decides which tab is highlighted, which control the panel shows, and
 * whether undo and redo reach the tool bar. The panel writes its measured size into a state that
 * the banner reads, so the banner always spans the panel's height plus an animated strip. The
 * compare button's press state is passed out through onCompareBtnPressed on each composition.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.nordadex.androidx.ui.compose.icon.IconFont
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.CustomSwitchButton
import com.nordadex.beautyplusvideo.composable.DaubSeekBar
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.composable.ToolBar
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Content of the eraser screen's ConstraintLayout: render area, pro tips banner,
 * bottom mode panel, compare button and tool bar. It has no restart scope of its own: a state it
 * reads recomposes the ConstraintLayout's content, which resets the scope before the refs are
 * created again (recomposed alone, it made new refs that the unchanged constraints never named).
 */
@Composable
@NonRestartableComposable
internal fun ConstraintLayoutScope.MainConstraintLayoutContent(
    showProTipsBanner: Boolean,
    onCompareBtnPressed: (Boolean) -> Unit,
    mode: Int,
    onRedo: (() -> Unit)?,
    onUndo: (() -> Unit)?,
    onUndoEnable: Boolean,
    onRedoEnable: Boolean,
    renderContent: @Composable () -> Unit,
    onClickFreeTrial: () -> Unit,
    onModeChanged: (Int) -> Unit,
    passBySelectedState: SelectedState,
    onPassByStateChanged: (SelectedState) -> Unit,
    isDaubLeftSelected: Boolean,
    aiProgress: Float,
    leftProgress: Float,
    rightProgress: Float,
    onDaubModeSelected: (Boolean) -> Unit,
    progressCallback: (Int, Float) -> Unit,
    onSliderThumbPressed: (Boolean) -> Unit,
) {
    // Every ref is created here before any constrainAs block runs, so the render box can link to
    // bottomPanel even though the panel is emitted later.
    val (content, bottomPanel, compareBtn, banner, toolBar) = createRefs()

    // 渲染层
    Box(
        modifier = Modifier.constrainAs(content) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The render area runs from the parent top to the panel top. With fillToConstraints,
            // its size comes from these links rather than from renderContent.
            bottom.linkTo(bottomPanel.top)
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }
    ) {
        renderContent()
    }

    // Measured size of the bottom panel, used to size the banner behind it
    val panelSize = remember { mutableStateOf(IntSize.Zero) }
    val density = LocalDensity.current
    // The animated value is not used as opacity. It scales the banner's extra height from 0 to 1
    // in a straight line over 300 ms.
    val bannerAlpha by animateFloatAsState(
        targetValue = if (showProTipsBanner) 1f else 0f,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing)
    )

    // The banner is emitted before the panel, so the panel draws on top of it. Only the 40 dp
    // times bannerAlpha above the panel shows. For example, a panel of 441 px at density 3 is 147
    // dp, so the banner is 187 dp when fully shown and 147 dp (hidden) at alpha 0. On the first
    // frame panelSize is still zero, so the banner's height is only the strip.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp * bannerAlpha + with(density) { panelSize.value.height.toDp() })
            .constrainAs(banner) {
                bottom.linkTo(parent.bottom)
            }
    ) {
        // This box is 54 dp tall, 14 dp more than the exposed strip. The extra part sits under the
        // panel, so the grey fills in behind the panel's rounded top corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .background(Color(0xFFA2A2A5), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(start = 16.dp, end = 12.dp)
        ) {
            // The row is the same 40 dp as the fully shown strip, so the text stays centred in the
            // part that can be seen.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .align(Alignment.TopCenter),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    R.string.copy_purchase_toast,
                    color = AppTheme.colors.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
                // The weighted spacer takes the remaining width and pushes the free trial button
                // to the end of the row.
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .weight(1f)
                )
                // Clip comes before background and clickable, so the gradient and the touch
                // feedback both keep the 6 dp corners. Padding comes last, so the tap area
                // includes it.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .clip(RoundedCornerShape(6.dp))
                        .background(Brush.horizontalGradient(AppTheme.colors.proGradient))
                        .clickable { onClickFreeTrial() }
                        .padding(horizontal = 8.dp, vertical = 5.dp)
                ) {
                    Text(
                        R.string.copy_free_trial,
                        color = AppTheme.colors.textPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }

    // onSizeChanged is the only writer of panelSize. Each new size changes the banner's height on
    // a later frame.
    Column(
        modifier = Modifier
            .background(AppTheme.colors.panelBackground, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .fillMaxWidth()
            .height(147.dp)
            .constrainAs(bottomPanel) {
                bottom.linkTo(parent.bottom)
            }
            .onSizeChanged { panelSize.value = it }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Indices 0, 1 and 2 stand for the three tabs. A tap only reports the index, and the
            // highlight moves when the caller passes that index back as mode.
            ModeTitle(R.string.copy_classic, mode == 0) { onModeChanged(0) }
            ModeTitle(R.string.copy_ai, mode == 1) { onModeChanged(1) }
            ModeTitle(R.string.copy_passby_eraser, mode == 2) { onModeChanged(2) }
        }
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = AppTheme.colors.divider
        )
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Only mode 2 shows the switch. Every other value, including any outside 0 to 2, shows
            // the seek bar.
            if (mode == 2) {
                CustomSwitchButton(
                    Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .height(52.dp)
                        .clip(CircleShape)
                        .background(AppTheme.colors.switchBackground)
                        .padding(4.dp),
                    { IconFont(R.string.ic_edit_image_remover, size = 20.sp) },
                    { IconFont(R.string.ic_media_reset, size = 20.sp) },
                    Modifier
                        .clip(CircleShape)
                        .background(AppTheme.colors.switchIndicator),
                    passBySelectedState
                ) { onPassByStateChanged(it) }
            } else {
                // Mode 0 passes a second icon and leftProgress. Any other mode passes null and
                // aiProgress. rightProgress and the two callbacks are passed the same in every
                // mode.
                DaubSeekBar(
                    Modifier.fillMaxWidth(),
                    R.string.ic_edit_image_remover,
                    if (mode == 0) R.string.ic_media_reset else null,
                    isDaubLeftSelected,
                    onDaubModeSelected,
                    if (mode == 0) leftProgress else aiProgress,
                    rightProgress,
                    mode == 0,
                    progressCallback,
                    onSliderThumbPressed
                )
            }
        }
    }

    // 对比原图按钮
    val source = remember { MutableInteractionSource() }
    // Only the compare button feeds this interaction source; the tool bar below uses its own.
    val pressed by source.collectIsPressedAsState()
    // This runs during composition, so the callback fires on every recomposition of this content
    // and can receive the same value again, not only when the press changes.
    onCompareBtnPressed(pressed)
    // While the button is held, the icon is dimmed to 80 % alpha.
    val iconTint = if (pressed) {
        AppTheme.colors.textPrimary.copy(alpha = 0.8f)
    } else {
        AppTheme.colors.textPrimary
    }
    // The clickable has an empty action and no indication. It is there only to send press
    // interactions into source. Because background and size come before it, the 28 dp circle is
    // the area that can be pressed.
    IconFont(
        R.string.ic_all_contrast,
        Modifier
            .background(AppTheme.colors.iconBackground.copy(alpha = 0.15f), CircleShape)
            .size(28.dp)
            .clickable(interactionSource = source, indication = null) {}
            .constrainAs(compareBtn) {
                end.linkTo(parent.end)
                // The compare button and the tool bar both anchor to banner.top, so they move up
                // together by up to 40 dp as the banner shows.
                bottom.linkTo(banner.top)
            },
        iconTint,
        size = 20.sp
    )

    ToolBar(
        Modifier
            .constrainAs(toolBar) {
                start.linkTo(parent.start)
                bottom.linkTo(banner.top)
            }
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
            .padding(4.dp),
        ToolBarType.TOOL,
        onRedo = if (mode == 2) null else onRedo,
        onUndo = if (mode == 2) null else onUndo,
        onRedoEnable = onRedoEnable,
        onUndoEnable = onUndoEnable
    )
}
