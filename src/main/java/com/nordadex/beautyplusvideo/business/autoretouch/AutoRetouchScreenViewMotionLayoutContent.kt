/*
 * Builds the auto-retouch editing screen's pieces inside a MotionLayout: the render area with an
 * optional cover image, a tips banner, the toolbar, a row of five effect buttons and an
 * effect-adjustment page. Everything it shows and every callback arrives through the constructor,
 * and the class keeps no state of its own. Content must run inside the MotionLayout that owns
 * scope. Each child is tagged with a layoutId, so the surrounding motion scene, not the order of
 * calls, decides where it sits. User actions flow straight back out through the passed-in lambdas.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayoutScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.beautyplusvideo.composable.FunctionItem
import com.nordadex.beautyplusvideo.composable.FunctionPage
import com.nordadex.beautyplusvideo.composable.ToolBar
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.style.AppTheme

@OptIn(ExperimentalMotionApi::class, ExperimentalGlideComposeApi::class)
class AutoRetouchScreenViewMotionLayoutContent(
    private val scope: MotionLayoutScope,
    private val showTips: Int?,
    private val toolBarType: ToolBarType,
    private val onUndo: () -> Unit,
    private val onRedo: () -> Unit,
    private val onCompare: (Boolean) -> Unit,
    private val isPlaying: Boolean,
    private val onClickPlay: () -> Unit,
    private val videoCurrPos: Long,
    private val videoDuration: Long,
    private val onSeekChange: (Long) -> Unit,
    private val onSeekFinished: () -> Unit,
    private val canRedo: Boolean,
    private val canUndo: Boolean,
    private val bottomCoverHeightDp: Float,
    private val pageCoverMaxHeightDp: Float,
    private val showPageStatus: Pair<RetouchEffect?, Boolean>,
    private val onCancelEffect: (RetouchEffect?) -> Unit,
    private val onConfirmEffect: (RetouchEffect?) -> Unit,
    private val renderContent: @Composable () -> Unit,
    private val coverData: CoverData?,
    private val onClickEffectFunction: (RetouchEffect) -> Unit,
    private val taskId: String,
    private val retouchEffectData: RetouchEffectData,
    private val onAcneEffectChange: () -> Unit,
    private val density: Density,
    private val onEffectChange: (ProgressInfo) -> Unit
) {
    /**
     * Emits the children in order: render cover, optional tips, toolbar, bottom buttons, then the
     * page; later children paint above earlier ones where constraints overlap.
     */
    @Composable
    fun Content() {
        // The MotionLayout scope is the receiver for all children, so each must carry a layoutId
        // that matches an id in the motion scene, spelling included.
        with(scope) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .layoutId("renderCover")
            ) {
                // The live render goes in first, so any cover image drawn next sits on top of it
                // and hides it.
                renderContent()
                // With no coverData, or with both coverPath and coverUri null, only the live
                // render shows.
                coverData?.let {
                    if (it.coverPath != null || it.coverUri != null) {
                        // coverPath wins when both are set, for example path "a.jpg" plus a uri
                        // gives "a.jpg"; the builder transform returns the request unchanged.
                        GlideImage(
                            model = it.coverPath ?: it.coverUri,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize(),
                            requestBuilderTransform = { builder -> builder }
                        )
                    }
                }
            }
            // The banner is emitted only when showTips is non-null; it is a fixed 62dp box with
            // the pill-shaped text centred in it.
            showTips?.let { tips ->
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(62.dp)
                        .layoutId("tipsCover")
                ) {
                    // The background is the theme's text background at half opacity, and
                    // RoundedCornerShape(50) rounds the ends into a pill.
                    Text(
                        tips,
                        Modifier
                            .align(Alignment.Center)
                            .background(AppTheme.colors.textBackground.copy(alpha = 0.5f), shape = RoundedCornerShape(50))
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        color = AppTheme.colors.textColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            // Compare, play, seek and seek-finished are wrapped in new lambdas, while undo and
            // redo are passed through as they are; canUndo and canRedo set whether those buttons
            // are enabled.
            ToolBar(
                modifier = Modifier
                    .fillMaxWidth().layoutId("toolCover"),
                type = toolBarType,
                onUndo = onUndo,
                onRedo = onRedo,
                onCompare = { onCompare(it) },
                isPlaying = isPlaying,
                onClickPlay = { onClickPlay() },
                videoCurrPos = videoCurrPos,
                videoDuration = videoDuration,
                onSeekChange = { onSeekChange(it) },
                onSeekFinished = { onSeekFinished() },
                onRedoEnable = canRedo,
                onUndoEnable = canUndo
            )

            // The row's height comes straight from bottomCoverHeightDp, so 120f gives 120.dp; only
            // the top corners are rounded, by 16dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bottomCoverHeightDp.dp)
                    .background(
                        color = AppTheme.colors.bottomBackground,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
                    .layoutId("bottomConver"),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each handler is remembered, so it is rebuilt only when onClickEffectFunction,
                // taskId or toolBarType change, not on every recomposition.
                FunctionItem(
                    resourceIcon = RetouchEffect.AUTO_BEAUTY.iconFont,
                    resourceText = RetouchEffect.AUTO_BEAUTY.effectName,
                    onClick = remember(onClickEffectFunction, taskId, toolBarType) { AutoRetouchScreenViewLambda7_1_1(onClickEffectFunction, taskId, toolBarType) }
                )
                FunctionItem(
                    resourceIcon = RetouchEffect.SLIM.iconFont,
                    resourceText = RetouchEffect.SLIM.effectName,
                    onClick = remember(onClickEffectFunction, taskId, toolBarType) { AutoRetouchScreenViewLambda7_2_1(onClickEffectFunction, taskId, toolBarType) }
                )
                FunctionItem(
                    resourceIcon = RetouchEffect.SMOOTH.iconFont,
                    resourceText = RetouchEffect.SMOOTH.effectName,
                    onClick = remember(onClickEffectFunction, taskId, toolBarType) { SmoothEffectClick(onClickEffectFunction, taskId, toolBarType) }
                )
                // Acne is the only item that shows a selected state, taken from
                // retouchEffectData.acneOn, and it reports through onAcneEffectChange instead of
                // onClickEffectFunction.
                FunctionItem(
                    resourceIcon = RetouchEffect.ACNE.iconFont,
                    resourceText = RetouchEffect.ACNE.effectName,
                    isSelected = retouchEffectData.acneOn,
                    onClick = remember(onAcneEffectChange, taskId, toolBarType) { AcneEffectClick(onAcneEffectChange, taskId, toolBarType) }
                )
                FunctionItem(
                    resourceIcon = RetouchEffect.DARK_CIRCLES.iconFont,
                    resourceText = RetouchEffect.DARK_CIRCLES.effectName,
                    onClick = remember(onClickEffectFunction, taskId, toolBarType) { DarkCirclesEffectClick(onClickEffectFunction, taskId, toolBarType) }
                )
            }

            // A single interaction source is remembered so the page's empty click handler keeps
            // the same one across recompositions.
            val interactionSource = remember {
                MutableInteractionSource()
            }
            // indication = null stops the swallowed clicks from showing any ripple; without the
            // handler, taps on the page would reach the views beneath it.
            FunctionPage(
                modifier = Modifier
                    .layoutId("pageConver")
                    // 空点击，拦截点击事件
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {}
                    ),
                maxHeightDp = pageCoverMaxHeightDp.dp,
                pageTitle = showPageStatus.first?.effectName,
                tabContent = {
                    AutoRetouchScreenViewLambda10(retouchEffectData, showPageStatus, density, onEffectChange)()
                },
                onClickCancel = remember(onCancelEffect, showPageStatus) { { onCancelEffect(showPageStatus.first) } },
                onClickConfirm = remember(onConfirmEffect, showPageStatus) { { onConfirmEffect(showPageStatus.first) } }
            )
        }
    }
}
