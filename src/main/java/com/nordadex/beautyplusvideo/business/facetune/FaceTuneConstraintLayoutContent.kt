/*
 * Builds the face-tune editing screen inside a caller's ConstraintLayout: a media area, a toolbar,
 * a bottom effect panel and an optional tips banner. FaceTuneConstraintLayoutContent takes every
 * value and callback when it is built. When invoked as a composable, it links five references so
 * the toolbar sits on the panel. The media either stops at the panel or, in BOTH mode, runs under
 * it beneath a shadow band. In the panel, a tab row of facial areas, a pager of each area's effect
 * parts and a strength slider all read the same selected area, and the pager follows that
 * selection through a LaunchedEffect.
 */
package com.nordadex.beautyplusvideo.business.facetune

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import com.nordadex.beautyplusvideo.basic.ProgressInfo
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.ui.compose.layout.VSpacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.composable.ToolBar
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Every input is a val, so one instance always draws the same state; showing new values takes a
 * new instance. As a function type, it can be called straight from ConstraintLayout content with
 * that layout's scope.
 */
class FaceTuneConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val toolBarType: ToolBarType,
    private val videoCurrPos: Long,
    private val videoDuration: Long,
    private val onUndo: () -> Unit,
    private val onRedo: () -> Unit,
    private val onCompare: (Boolean) -> Unit,
    private val isPlaying: Boolean,
    private val onClickPlay: () -> Unit,
    private val onSeekChange: (Long) -> Unit,
    private val onSeekFinished: () -> Unit,
    private val canRedo: Boolean,
    private val canUndo: Boolean,
    private val showTips: Int?,
    private val renderContent: @Composable () -> Unit,
    private val mediaUri:Uri?,
    private val showMediaImageCover:Boolean,
    private val facialAreas: List<FacialArea>,
    private val selectedFacialArea: FacialArea,
    private val onClickFacialArea: (FacialArea) -> Unit,
    private val pagerState: PagerState,
    private val selectedFaceEffectPart: FacialEffectPart,
    private val selectedEyesEffectPart: FacialEffectPart,
    private val selectedNoseEffectPart: FacialEffectPart,
    private val selectedEyeBrowsEffectPart: FacialEffectPart,
    private val selectedLipsEffectPart: FacialEffectPart,
    private val onClickFacialEffectPart: (FacialArea, FacialEffectPart?) -> Unit,
    private val onEffectChange: (ProgressInfo) -> Unit,
    private val effectProgress: Int,

    private val density:Density
) : @Composable () -> Unit {
    /**
     * The opt-in covers GlideImage, which is used for the cover image below.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    override fun invoke() {
        // The content of the screen's ConstraintLayout, which resets its scope and reports helper
        // changes itself. A state read here would recompose this content alone, without that reset,
        // and link the tool bar to references that no node holds; the caller reads the video's
        // position and length.
        with(scope) {
            // Get refs for layout elements, let constraints handle default positions
            val (tipsRef, mediaCoverRef,
                ctToolBarTop, effectContainer, ctToolBarBottom) = createRefs()
            // Main container
            val mainModifier = Modifier
                .constrainAs(mediaCoverRef) {
                    // The media is pinned to the top and both sides; only its bottom edge depends
                    // on the toolbar mode.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // In BOTH mode the media reaches the screen bottom and lies behind the shadow
                    // band and the panel. In other modes it stops at the panel's top edge.
                    if (toolBarType == ToolBarType.BOTH) {
                        bottom.linkTo(parent.bottom)
                    } else {
                        bottom.linkTo(effectContainer.top)
                    }
                    // fillToConstraints sizes the box from its linked edges, so the bottom link
                    // chosen above sets its height.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }

            // Render content box
            Box(
                modifier = mainModifier
                    .background(Color.Black)
            ) {
                // Render passed content
                renderContent()
                // The cover needs both a URI and the flag. It is drawn after renderContent and
                // fills the box, so it hides the rendered content while it shows.
                if (mediaUri!=null&&showMediaImageCover){
                    // The identity requestBuilderTransform passes Glide's request on unchanged.
                    GlideImage(
                        model = mediaUri,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        requestBuilderTransform = { it }
                    )
                }
            }

            // Toolbar area (BOTH mode only)
            if (toolBarType == ToolBarType.BOTH) {
                // Only the bottom is linked, so the 273dp band grows up from the screen bottom. It
                // is 88dp of gradient plus 185dp of flat shadow.
                val toolbarAreaModifier = Modifier
                    .constrainAs(ctToolBarBottom) {
                        bottom.linkTo(parent.bottom)
                    }
                    .height(273.dp)
                    .fillMaxWidth()

                // This column is declared after the media box, so it draws over the media.
                Column(
                    modifier = toolbarAreaModifier,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // The gradient runs from fully clear at its top to 0.2 alpha at its bottom, so
                    // it meets the flat band below without a visible step.
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(88.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    AppTheme.colors.shadow.copy(alpha = 0f),
                                    AppTheme.colors.shadow.copy(alpha = 0.2f),
                                ),
                            )
                        )
                    )

                    // This 185dp matches the effect panel's height, so the flat shadow lies
                    // exactly behind the panel and shows around its rounded top corners.
                    VSpacer(185.dp, color = AppTheme.colors.shadow.copy(alpha = 0.2f))
                }
            }

            val toolbarBottomModifier = Modifier
                .constrainAs(ctToolBarTop) {
                    // The toolbar sits just above the effect panel; in BOTH mode the media runs on
                    // under the panel, so the toolbar lies over the shadow band.
                    bottom.linkTo(effectContainer.top)
                }
            // The band is black in both themes, so the bar's glyphs and time take the dark palette's
            // light colours.
            AppTheme(isDarkTheme = true) { ToolBar(
                modifier = toolbarBottomModifier,
                type = toolBarType,
                background = Color.Black,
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
            ) }

            // Only the bottom is linked; the fixed 185dp height sets the top edge that the media
            // and toolbar link to.
            val effectContainerModifier = Modifier
                .constrainAs(effectContainer) {
                    bottom.linkTo(parent.bottom)
                }
                .height(185.dp)
                .fillMaxWidth()
            // The panel's content totals 45 + 0.5 + 80 + 44 = 169.5dp. With Arrangement.Top, the
            // 185dp panel keeps 15.5dp empty below the slider.
            Column(
                modifier = effectContainerModifier
                    .background(
                        AppTheme.colors.panel,
                        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    ),
                verticalArrangement = Arrangement.Top,

                ) {
                // This 45dp strip holds the area tabs, one per entry of facialAreas.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The row keeps 16dp at each end and 36.5dp between tabs, and scrolls when the
                    // tabs are wider than the screen.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(36.5.dp),
                    ) {
                        // Tabs are listed in facialAreas order, and each gets the current
                        // selection so it can mark itself.
                        items(facialAreas) { area ->
                            facialAreaTab(area, selectedFacialArea, onClickFacialArea)
                        }
                    }
                }
                // A 0.5dp divider separates the tabs from the effect-part pager.
                VSpacer(0.5.dp, color = AppTheme.colors.divider)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The page count comes from pagerState, and each page indexes facialAreas, so
                    // that count must not exceed the list's size. Swiping is off, so here the page
                    // moves only through the effect below.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        userScrollEnabled = false
                    ) { page ->
                        val area = facialAreas[page]
                        // The page's area decides which stored selection applies; any other area
                        // gets null, so no item is highlighted.
                        val selectedPart = when (area) {
                            // Each area keeps its own selected part, so switching areas shows that
                            // area's earlier choice.
                            FacialArea.FACE -> selectedFaceEffectPart
                            FacialArea.EYES -> selectedEyesEffectPart
                            FacialArea.NOSE -> selectedNoseEffectPart
                            FacialArea.EYE_BROWS -> selectedEyeBrowsEffectPart
                            FacialArea.LIPS -> selectedLipsEffectPart
                            else -> null
                        }
                        // The page gets the shared click callback with its own area, so one
                        // handler serves all pages.
                        facialAreaPage(area, selectedPart, onClickFacialEffectPart)
                    }
                    // Keyed on the selected area, so the jump runs only when the selection
                    // changes. The page number is the area's index, so the pages above must keep its
                    // pages the same way.
                    LaunchedEffect(selectedFacialArea) {
                        // scrollToPage jumps with no animation.
                        pagerState.scrollToPage(
                            page = selectedFacialArea.index()
                        )
                    }
                }

                // Effect strength slider
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .padding(start = 32.dp, end = 32.dp)
                ) {
                    // The strength over the thumb (EffectProgressText); SeekBarFactory makes the bar,
                    // SeekBarConfigurator sets its range and value for the selected area's part.
                    val thumbOffset = remember { mutableStateOf(0f) }
                    // Both states are remembered, so the same objects last across recompositions
                    // and are shared by the label and the seek bar built below.
                    val textWidth = remember { mutableStateOf(0) }
                    // BoxWithConstraints gives the label the row's size limits.
                    BoxWithConstraints {
                        // The label is built as an object and then invoked with this scope, giving
                        // it the constraints.
                        EffectProgressText(effectProgress, textWidth, density, thumbOffset)(this)
                    }
                    // AndroidView calls the factory once, when the view is made, so the colours
                    // and callback passed there stay as first given. It runs the update again on
                    // recomposition with the latest selection and strength.
                    AndroidView(
                        factory = SeekBarFactory(
                            AppTheme.colors.sliderTrack.toArgb(), AppTheme.colors.sliderProgress.toArgb(),
                            onEffectChange, thumbOffset
                        ),
                        modifier = Modifier.fillMaxSize(),
                        update = SeekBarConfigurator(
                            selectedFacialArea, selectedFaceEffectPart, selectedEyesEffectPart,
                            selectedNoseEffectPart, selectedEyeBrowsEffectPart, selectedLipsEffectPart,
                            effectProgress
                        )
                    )
                }
            }


            // Optional tips banner
            showTips?.let {
                // Only the top is linked, so the 62dp banner sits at the top of the screen.
                // Declared last, it draws above the media.
                val mediaCoverModifier = Modifier
                    .constrainAs(tipsRef) {
                        top.linkTo(parent.top)
                    }
                    .height(62.dp)
                    .fillMaxWidth()
                // The banner box spans the full width; the pill inside it is centred.
                Box(
                    modifier = mediaCoverModifier
                ) {
                    // The value of showTips goes straight to Text. RoundedCornerShape(50) sets the
                    // corners to 50 percent, which gives the background a capsule shape.
                    Text(
                        it,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .background(
                                AppTheme.colors.shadow.copy(alpha = 0.5f),
                                RoundedCornerShape(50)
                            )
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        color = AppTheme.colors.onShadow,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }

        }

    }
}
