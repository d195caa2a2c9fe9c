/*
 * Lays out the makeup editing screen inside a supplied ConstraintLayout scope. The class takes
 * every piece of screen state and every callback as a constructor value, and calling it as a
 * composable emits each region against refs from one createRefs call. The content box stacks the
 * rendered output under an optional cover image, and tips appear only when a tips value is given.
 * A banner slides in and out as showProTipsBanner changes, and the bottom panel holds the material
 * row plus a strength slider that appears only when currentProgress is non-null. Callback wrappers
 * and constraint objects are kept with remember, keyed on their inputs, so recomposition reuses
 * them until those inputs change.
 */
package com.nordadex.beautyplusvideo.business.makeup

import android.net.Uri
import android.util.Range
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.composable.ToolBar
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Content lambda for the makeup screen's constraint layout. It places the render area, optional
 * tips, tool bar, animated pro banner and bottom panel against refs from one createRefs call.
 */
class MakeupScreenViewConstraintLayout2(
    val scope: ConstraintLayoutScope,
    val toolBarType: ToolBarType,
    val showTips: Int?,
    val onCompare: (Boolean) -> Unit,
    val isPlaying: Boolean,
    val onClickPlay: () -> Unit,
    val videoCurrPos: Long,
    val videoDuration: Long,
    val onSeekChange: (Long) -> Unit,
    val onSeekFinished: () -> Unit,
    val renderContent: @Composable () -> Unit,
    val mediaUri: Uri?,
    val showMediaImageCover: Boolean,
    val showProTipsBanner: Boolean,
    val density: Density,
    val onClickFreeTrial: () -> Unit,
    val lazyListState: LazyListState,
    val materialSelectId: String?,
    val currentProgress: Int?,
    val materials: List<MakeUpEntity>,
    val isSubscriber: Boolean,
    val onItemViewed: (MakeUpEntity) -> Unit,
    val onItemClick: (String) -> Unit,
    val onProgressChanged: (Int) -> Unit,
    val progressRange: Range<Int>
) : @Composable () -> Unit {
    /**
     * The opt-in is required by the GlideImage call used for the cover image.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    override fun invoke() {
        // The screen's ConstraintLayout resets its scope and reports helper changes itself.
        with(scope) {
            // Destructuring takes exactly five refs from createRefs, so adding or removing a
            // region means changing this list as well.
            val (tipsRef, toolBarRef, panelRef, contentRef, bannerRef) = createRefs()

            // Content area: rendered video plus the optional media cover image
            val contentConstraints = remember(toolBarType, toolBarRef) { ToolCoverConstraints(toolBarType, toolBarRef) }
            // The constraints object is rebuilt only when the tool bar type or its ref changes,
            // and it places this box relative to the tool bar ref.
            Box(Modifier.constrainAs(contentRef, contentConstraints)) {
                // Rendered content is emitted first, so the cover image below is drawn over it in
                // the same box.
                renderContent()
                // Both conditions must hold: a null uri shows no cover even when the flag is set.
                if (mediaUri != null && showMediaImageCover) {
                    // A null contentDescription marks the cover as decorative for accessibility,
                    // and fillMaxSize makes it cover the whole box.
                    GlideImage(model = mediaUri, contentDescription = null, modifier = Modifier.fillMaxSize())
                }
            }

            // Optional tips text. A null value adds no node and leaves no space.
            showTips?.let { tips ->
                Box(Modifier.constrainAs(tipsRef, CenteredTopConstraints).fillMaxWidth().height(62.dp)) {
                    // RoundedCornerShape(50) is a percentage, so the background becomes a pill at
                    // any text length. Because the background comes before padding, the pill
                    // includes the 12dp by 8dp inset, drawn at half alpha.
                    Text(
                        tips,
                        modifier = Modifier.align(Alignment.Center)
                            .background(AppTheme.colors.tipsBackground.copy(alpha = 0.5f), RoundedCornerShape(50))
                            .padding(12.dp, 8.dp),
                        color = AppTheme.colors.tipsText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }

            // Tool bar with compare, play and seek controls
            val toolBarConstraints = remember(panelRef) { BottomCoverConstraints(panelRef) }
            // Each callback goes into a wrapper that is remembered against the caller's lambda, so
            // a new wrapper is made only when a different lambda instance arrives.
            ToolBar(
                modifier = Modifier.constrainAs(toolBarRef, toolBarConstraints),
                type = toolBarType,
                onCompare = remember(onCompare) { CompareToggleCallback(onCompare) },
                isPlaying = isPlaying,
                onClickPlay = remember(onClickPlay) { ClickPlayCallback(onClickPlay) },
                videoCurrPos = videoCurrPos,
                videoDuration = videoDuration,
                onSeekChange = remember(onSeekChange) { SeekChangeCallback(onSeekChange) },
                onSeekFinished = remember(onSeekFinished) { SeekFinishedCallback(onSeekFinished) },
            )

            // Animated pro tips banner
            Box(Modifier.fillMaxWidth().height(218.dp).constrainAs(bannerRef, ToolbarFallbackConstraints)) {
                // Both offset lambdas depend only on density, so they are rebuilt only when the
                // density object changes.
                val enterOffset = remember(density) { DensityDpLambda1(density) }
                val exitOffset = remember(density) { DensityDpLambda2(density) }
                // The banner animates inside a fixed 218dp box, so that box keeps its constrained
                // size even while the banner is hidden.
                AnimatedVisibility(
                    visible = showProTipsBanner,
                    enter = slideInVertically(initialOffsetY = enterOffset),
                    exit = slideOutVertically(targetOffsetY = exitOffset)
                ) {
                    // A new FreeTrialContent is made on each recomposition of this block, and it
                    // is invoked with the AnimatedVisibilityScope receiver.
                    FreeTrialContent(onClickFreeTrial)(this)
                }
            }

            // Bottom panel with the material list and the optional progress slider. Padding comes
            // after background and constrainAs, so the 6dp top inset shrinks the content but not
            // the colored area.
            Column(
                Modifier.fillMaxWidth().height(178.dp)
                    .background(AppTheme.colors.panelBackground, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .constrainAs(panelRef, FillWidthConstraints)
                    .padding(top = 6.dp)
            ) {
                // Vertical budget when the slider shows: 178 minus 6 top padding, 12.5, 19 and 44
                // leaves 96.5dp for the material row.
                Spacer(Modifier.height(12.5.dp))
                // The row's items come from MakeupMaterialRow, which gets the same list state used
                // for scrolling. It also gets the selected id, so item selection and scrolling
                // stay in step.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    state = lazyListState,
                    contentPadding = PaddingValues(horizontal = 12.5.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    content = MakeupMaterialRow(materials, isSubscriber, lazyListState, materialSelectId, onItemViewed, onItemClick)
                )
                // The effect restarts, cancelling any earlier run, only when the selected id
                // changes. A change to materials alone does not scroll again.
                LaunchedEffect(materialSelectId) {
                    // A null id skips scrolling and leaves the list where it is.
                    materialSelectId?.let { scrollToSelectedMaterial(materials, it, lazyListState) }
                }
                // The gap is 19dp, and it stays in place even when the slider below is absent.
                Spacer(Modifier.height(19.dp))
                // A null progress removes the whole 44dp slider block, leaving that height as
                // empty panel space.
                if (currentProgress != null) {
                    // The strength bar (ProgressSeekBarFactory, SeekBarConfigurer) with its value over
                    // the thumb (SelectedProgressLabel): 44dp tall with 32dp at each side.
                    Column(Modifier.fillMaxWidth().height(44.dp).padding(start = 32.dp, end = 32.dp)) {
                        // The thumb offset lives outside the view and is passed to both the label
                        // and the seek bar factory, so both work from one value across
                        // recompositions.
                        val thumbOffset = remember { mutableStateOf(0f) }
                        // The remembered text width is passed only to the label, so its value
                        // survives recomposition.
                        val textWidth = remember { mutableStateOf(0) }
                        // BoxWithConstraints gives the label its own constraint scope, placed
                        // above the seek bar within this column.
                        BoxWithConstraints { SelectedProgressLabel(currentProgress, textWidth, density, thumbOffset) }
                        // The factory builds the View only once, with the theme colors converted
                        // to ARGB ints for the View API. The update block runs again on
                        // recomposition to apply the current range and progress.
                        AndroidView(
                            factory = ProgressSeekBarFactory(
                                AppTheme.colors.progressTrackColor.toArgb(), AppTheme.colors.sliderProgress.toArgb(),
                                thumbOffset, onProgressChanged
                            ),
                            modifier = Modifier.fillMaxSize(),
                            update = SeekBarConfigurer(progressRange, currentProgress)
                        )
                    }
                }
            }
        }
    }
}
