/*
 * Lays out the video enhance screen inside a ConstraintLayout scope: a render area, a compare
 * chip, an AI edit chip and an optional playback toolbar. The render area's top and bottom margins
 * animate toward renderContentPadding. Both chips are pinned to corners of the render area, so
 * they move with it while it resizes. When a non-TOOL toolbar type is set, the toolbar fills the
 * animated bottom margin at the parent's bottom. The extension function below builds the class
 * from the screen's arguments and invokes it at once, wrapping nullable callbacks so that a null
 * one does nothing.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.nordadex.androidx.ui.compose.icon.IconFont
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.composable.ToolBar
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Holds every input for one composition of the layout; the values are read only while invoke runs,
 * so a new instance is built for each recomposition.
 */
internal class VideoEnhanceConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val renderContentPadding: PaddingValues,
    private val selectedState: SelectedState,
    private val isEnable: Boolean,
    private val onSelectorChanged: (SelectedState) -> Unit,
    private val onAiModifyClick: (() -> Unit)?,
    private val toolBarType: ToolBarType?,
    private val renderContent: @Composable () -> Unit,
    private val isPlaying: Boolean,
    private val onClickPlay: () -> Unit,
    private val videoCurrPos: Long,
    private val videoDuration: Long,
    private val onSeekChange: (Float) -> Unit,
    private val onSeekFinished: () -> Unit,
) {
    /**
     * Must run inside a ConstraintLayout content block, because every modifier here is built with
     * constrainAs on the wrapped scope.
     */
    @Composable
    operator fun invoke() {
        // Clears references and helpers from an earlier composition, so createRefs below hands out
        // a fresh set each time.
        scope.reset()
        with(scope) {
            val constrainRefs = scope.createRefs()
            // Only the first four references are taken, one each for the render area, the compare
            // chip, the AI edit chip and the toolbar.
            val renderContainer = constrainRefs.component1()
            val container = constrainRefs.component2()
            val menuContainer = constrainRefs.component3()
            val toolBarContainer = constrainRefs.component4()
            // Keeps the transition target at the latest padding even if the value changes
            // mid-animation.
            val currentPadding by rememberUpdatedState(renderContentPadding)
            // When the padding changes, the transition animates from the old value to the new one
            // instead of jumping.
            val contentTransition = updateTransition(
                targetState = currentPadding,
                label = "Render Size"
            )
            // The top and bottom edges are animated separately, since only these two sides feed
            // constraints; start and end padding are ignored.
            val topAnim by contentTransition.animateDp(
                transitionSpec = { tween() },
                label = "Render Top"
            ) { padding ->
                padding.calculateTopPadding()
            }
            val bottomAnim by contentTransition.animateDp(
                transitionSpec = { tween() },
                label = "Render Bottom"
            ) { padding ->
                padding.calculateBottomPadding()
            }

            // Render
            val renderContainerRef = Modifier.constrainAs(renderContainer) {
                // The margins come from the animated values, so if the bottom padding goes from
                // 0dp to 120dp, the render area shrinks smoothly instead of in one step.
                top.linkTo(parent.top, topAnim)
                bottom.linkTo(parent.bottom, bottomAnim)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Size is taken from the linked edges, not from the content, so renderContent
                // always gets the whole area between the animated margins.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            Box(modifier = renderContainerRef) {
                renderContent()
            }

            // Compare
            if (selectedState != SelectedState.None && isEnable) {
                // The chip appears only when a selection is active and editing is enabled; a tap
                // reports SelectedState.None. Because clip comes before background and clickable,
                // the fill and ripple are circular. Because padding comes after clickable, the
                // touch area includes the padding.
                val menuContainerRef = Modifier
                    .clip(CircleShape)
                    .background(Color(0x40000000))
                    .clickable { onSelectorChanged(SelectedState.None) }
                    .padding(horizontal = 10.dp, vertical = 6.dp)
                    .constrainAs(container) {
                        // Anchored to the render area rather than the parent, so the chip stays
                        // 12dp inside its top-end corner while the area animates.
                        top.linkTo(renderContainer.top, 12.dp)
                        end.linkTo(renderContainer.end, 12.dp)
                    }
                Row(
                    modifier = menuContainerRef,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconFont(
                        R.string.ic_all_contrast,
                        color = AppTheme.colors.primaryText,
                        size = 13.sp,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(id = R.string.copy_manual_compare),
                        color = AppTheme.colors.primaryText,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }

            // AI修改
            if (isEnable) {
                // The AI edit chip needs both isEnable and a non-null click callback; if either is
                // missing, nothing is drawn for it.
                onAiModifyClick?.let { safeAiModifyClick ->
                    val menuContainerRef = Modifier
                        .clip(CircleShape)
                        .background(Color(0x40000000))
                        .clickable { safeAiModifyClick() }
                        .padding(horizontal = 10.dp, vertical = 6.dp)
                        .constrainAs(menuContainer) {
                            end.linkTo(renderContainer.end, 12.dp)
                            // This choice must match the toolbar block below. For TOOL or null, no
                            // toolbar is laid out, so the chip sits 12dp above the render area's
                            // bottom. For any other type, it sits 12dp above the toolbar's top.
                            when (toolBarType) {
                                ToolBarType.TOOL, null -> {
                                    bottom.linkTo(renderContainer.bottom, 12.dp)
                                }

                                else -> {
                                    bottom.linkTo(toolBarContainer.top, 12.dp)
                                }
                            }
                        }
                    Row(
                        modifier = menuContainerRef,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconFont(
                            R.string.ic_ig_edit_aicut_edit,
                            color = AppTheme.colors.primaryText,
                            size = 13.sp,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = stringResource(id = R.string.copy_manual_cutout),
                            color = AppTheme.colors.primaryText,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }

            // ToolBar
            toolBarType?.let { safeToolBarType ->
                if (safeToolBarType != ToolBarType.TOOL) {
                    // The toolbar height equals bottomAnim, so it fills exactly the space the
                    // render area leaves at the bottom. With an 80dp bottom padding, the render
                    // area ends 80dp above the parent's bottom and the toolbar is 80dp tall.
                    val bottomContainerRef = Modifier.constrainAs(toolBarContainer) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.value(bottomAnim)
                    }
                    // The play, seek and seek-finished callbacks are forwarded through the
                    // ToolBar. Seek positions are converted to Float here, and the wrapper
                    // function converts them back to Long.
                    ToolBar(
                        modifier = bottomContainerRef,
                        type = safeToolBarType,
                        playBtnColor = AppTheme.colors.toolBarContent,
                        durationTextColor = AppTheme.colors.toolBarContent,
                        activeTrackColor = AppTheme.colors.toolBarContent,
                        inactiveTrackColor = AppTheme.colors.toolBarTrack,
                        thumbColor = AppTheme.colors.toolBarContent,
                        isPlaying = isPlaying,
                        onClickPlay = { onClickPlay() },
                        videoCurrPos = videoCurrPos,
                        videoDuration = videoDuration,
                        onSeekChange = { onSeekChange(it.toFloat()) },
                        onSeekFinished = { onSeekFinished() },
                    )
                }
            }
        }
    }
}

/**
 * The body of VideoEnhanceScreenContent's ConstraintLayout: the content class above, drawn in this
 * scope. ConstraintLayout itself asks for a new measure when the helpers change.
 */
@Composable
internal fun ConstraintLayoutScope.VideoEnhanceConstraintContent(
    selectedState: SelectedState,
    isModifyEnable: Boolean,
    onSelectorChanged: (SelectedState) -> Unit,
    onAiModifyClick: (() -> Unit)?,
    toolBarType: ToolBarType?,
    renderContent: @Composable () -> Unit,
    renderContentPadding: PaddingValues,
    isPlaying: Boolean,
    clickPlay: (() -> Unit)?,
    videoCurrPos: Long,
    videoDuration: Long,
    onSeekChange: ((Long) -> Unit)?,
    onSeekFinished: (() -> Unit)?,
) = VideoEnhanceConstraintLayoutContent(
    this, {}, renderContentPadding, selectedState, isModifyEnable, onSelectorChanged, onAiModifyClick, toolBarType,
    renderContent, isPlaying, { clickPlay?.invoke() }, videoCurrPos, videoDuration,
    { onSeekChange?.invoke(it.toLong()) }, { onSeekFinished?.invoke() },
)()
