/*
 * Runs an onboarding flow that swipes through video pages with a page indicator and a next button,
 * then crossfades into a subscription offer with its own video, plan choice, purchase button and
 * legal links. OnboardingScreenView measures its container and derives the video heights and a
 * small-screen flag from that size, then passes them to the pager and subscription parts. The
 * pager reports its settled page through a snapshot flow, which keeps the indicator and the caller
 * in step, while the next button and an end-of-pager swipe both route to one close handler. The
 * preview answers onClosePager(true) by setting showSubsContent, which drives every fade; the
 * subscription parts join the layout only once the page description colour has finished fading
 * out.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordadex.androidx.ui.compose.layout.VSpacer
import com.nordadex.androidx.ui.compose.layout.VSpacer as verticalSpacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.subscription.ProductWrapper
import com.nordadex.beautyplusvideo.business.subscription.SubsPriceItem
import com.nordadex.beautyplusvideo.composable.CommonSwitch
import com.nordadex.beautyplusvideo.composable.PrimaryButton
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.purchases.product.data.Product
import com.nordadex.purchases.product.data.ProductBuilder
import com.nordadex.purchases.product.data.SubscriptionProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * One pager page: a clipped video area above a description text. Every piece sits on pagerBgColor,
 * so the whole page turns transparent when that colour fades. With a non-zero videoHeight the area
 * is exactly that tall, and the inner 0.75-ratio box is centred and clipped inside it. For a 360dp
 * width the inner box is 480dp tall, so a 460dp area trims 10dp from its top and bottom.
 */
@Composable
fun OnBoardingPage(
    isSmallScreen: Boolean,
    videoHeight: Dp,
    pagerBgColor: Color,
    descriptionResId: Int,
    descriptionColor: Color,
    pagerVideoContent: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(pagerBgColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .then(
                    // an unset height keeps the video's aspect ratio
                    if (videoHeight == 0.dp) {
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(0.7826087f)
                    } else {
                        Modifier
                            .fillMaxWidth()
                            .height(videoHeight)
                    }
                )
                .clip(RectangleShape)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.75f)
                    .align(Alignment.Center)
            ) {
                pagerVideoContent()
            }
        }

        // The gap between video and text is 24dp on small screens and 32dp otherwise; it carries
        // the page background so the fade covers it too.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (!isSmallScreen) 32.dp else 24.dp)
                .background(pagerBgColor)
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(pagerBgColor),
        ) {
            Text(
                modifier = Modifier.padding(horizontal = 24.dp),
                id = descriptionResId,
                color = descriptionColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
                lineHeight = 36.sp,
                maxLines = 2,
                autoSize = true,
                autoSizeStep = 0.5.sp
            )
        }
    }
}

/**
 * Legal footer for the subscription block: a renewal notice above three links separated by thin
 * dividers. Every callback is optional and is called through a safe call, so a null one makes its
 * link tap do nothing.
 */
@Composable
fun OnboardingBottomTermsContainer(
    modifier: Modifier,
    onClickRestore: (() -> Unit)? = null,
    onClickTermOfService: (() -> Unit)? = null,
    onClickPrivacyPolicy: (() -> Unit)? = null
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Auto-renewable, cancel anytime. Cancellation applies to the next billing cycle.",
            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
            color = AppTheme.colors.textSecondary.copy(alpha = 0.7f),
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 10.sp,
            maxLines = 2,
            autoSize = true,
            autoSizeStep = 0.5.sp
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) on each of the three links gives them equal shares of the row width
            // whatever their text length, while the 0.5dp dividers take only their own width.
            Text(
                modifier = Modifier
                    .padding(start = 4.dp, end = 4.dp)
                    .clickable {
                        onClickRestore?.invoke()
                    }
                    .weight(1f),
                id = R.string.copy_restore_purchase_button,
                color = AppTheme.colors.textSecondary.copy(alpha = 0.7f),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 10.sp,
                maxLines = 2,
                autoSize = true,
                autoSizeStep = 0.5.sp
            )

            Spacer(
                modifier = Modifier
                    .width(0.5.dp)
                    .height(10.dp)
                    .background(AppTheme.colors.textSecondary.copy(alpha = 0.7f))
            )

            Text(
                modifier = Modifier
                    .padding(start = 4.dp, end = 4.dp)
                    .clickable {
                        onClickTermOfService?.invoke()
                    }
                    .weight(1f),
                id = R.string.copy_tos,
                color = AppTheme.colors.textSecondary.copy(alpha = 0.7f),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 10.sp,
                maxLines = 2,
                autoSize = true,
                autoSizeStep = 0.5.sp
            )

            Spacer(
                modifier = Modifier
                    .width(0.5.dp)
                    .height(10.dp)
                    .background(AppTheme.colors.textSecondary.copy(alpha = 0.7f))
            )

            Text(
                modifier = Modifier
                    .padding(start = 4.dp, end = 4.dp)
                    .clickable {
                        onClickPrivacyPolicy?.invoke()
                    }
                    .weight(1f),
                id = R.string.copy_pp,
                color = AppTheme.colors.textSecondary.copy(alpha = 0.7f),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 10.sp,
                maxLines = 2,
                autoSize = true,
                autoSizeStep = 0.5.sp
            )
        }

    }
}

/**
 * Page indicator plus next button. The indicator highlights selectPagerIndex, which the caller
 * feeds from the pager's reported page, while the button reads pagerState.currentPage directly
 * when tapped. The button's scroll runs in the passed coroutineScope, so that scope must stay
 * active for as long as this bar is shown.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingNextBarContainer(
    modifier: Modifier,
    pagerCount: Int,
    selectPagerIndex: Int,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    onClosePager: () -> Unit
) {
    Box(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(start = 24.dp, end = 24.dp)
                .align(Alignment.BottomCenter)
        ) {
            LazyRow(
                modifier = Modifier.align(Alignment.BottomStart),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // One pill per page, indexed 0 to pagerCount - 1, so the indices match the pager's
                // page numbers.
                items(pagerCount) {
                    // Width springs between 26dp for the selected page and 12dp for the others, so
                    // moving from page 0 to page 1 grows pill 1 while pill 0 shrinks.
                    val width by animateDpAsState(
                        targetValue = if (it == selectPagerIndex) 26.dp else 12.dp
                    )
                    Box(
                        modifier = Modifier
                            .size(width = width, height = 6.dp)
                            .clip(CircleShape)
                            .background(
                                if (it == selectPagerIndex) {
                                    AppTheme.colors.textPrimary
                                } else {
                                    AppTheme.colors.textSecondary
                                }
                            )
                    )
                }
            }

            Box(
                modifier = Modifier
                    .width(64.dp)
                    .height(44.dp)
                    .clip(RoundedCornerShape(35))
                    .background(AppTheme.colors.textSecondary)
                    .align(Alignment.BottomEnd)
                    .clickable {
                        // With no pages the tap does nothing. With three pages, a tap on index 2
                        // (the last) closes the pager, and a tap on index 0 or 1 animates to the
                        // next index.
                        if (pagerCount > 0) {
                            if (pagerState.currentPage == pagerCount - 1) {
                                // last pager
                                onClosePager()
                            } else {
                                // animateScrollToPage is a suspend function, so it is launched in
                                // the passed scope rather than called from the click handler.
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                }
                            }
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    modifier = Modifier.size(16.dp),
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * Hosts the HorizontalPager of onboarding pages, closes it on a leftover leftward drag at the last
 * page, and reports page changes upward. The caller's pagerState counts pages by
 * pagerVideoContents.size, and page i reads pagerDescriptionResIds[i], so the resource list needs
 * at least as many entries as there are videos.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingPageContainer(
    modifier: Modifier,
    isSmallScreen: Boolean,
    videoHeight: Dp,
    pagerState: PagerState,
    pagerBgColor: Color,
    pagerDescriptionResIds: List<Int>,
    pagerDescriptionColor: Color,
    pagerVideoContents: List<@Composable () -> Unit>,
    onPagerChange: (Int) -> Unit,
    onClosePager: () -> Unit
) {
    // Providing null for the overscroll configuration turns off the overscroll effect for
    // everything inside, including the pager.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = modifier.nestedScroll(
                connection = object : NestedScrollConnection {
                    // Runs after the pager has taken its share of a scroll, and available holds
                    // what is left. On the last page the pager cannot move further, so a leftward
                    // drag leaves a negative x and the pager closes. The check runs on each such
                    // event, so one drag can call onClosePager more than once.
                    override fun onPostScroll(
                        consumed: Offset,
                        available: Offset,
                        source: NestedScrollSource
                    ): Offset {
                        // swiping past the last page closes the pager
                        if (pagerState.currentPage == pagerVideoContents.size - 1 && available.x < 0f) {
                            onClosePager()
                        }
                        // Returning zero consumes none of the leftover delta, so it still reaches
                        // any outer scroll parent.
                        return Offset.Zero
                    }
                }
            ),
            userScrollEnabled = true,
        ) { pagerPage ->
            OnBoardingPage(
                isSmallScreen = isSmallScreen,
                videoHeight = videoHeight,
                pagerBgColor = pagerBgColor,
                descriptionResId = pagerDescriptionResIds[pagerPage],
                descriptionColor = pagerDescriptionColor,
                pagerVideoContent = pagerVideoContents[pagerPage]
            )
        }
    }

    // Keyed on pagerState, so the collector restarts only when a different state object arrives.
    // snapshotFlow emits the page current at collection start and then each change, and
    // distinctUntilChanged drops repeats, so onPagerChange fires once per new page.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect {
                onPagerChange(it)
            }
    }
}

/**
 * Root screen. Its local state lives in the scaffold content: the measured sizes, the derived
 * heights, the small-screen flag, the current page, and whether the subscription parts are
 * composed. Five low-stiffness spring animations move between pager mode and subscription mode
 * whenever showSubsContent changes. The pager stays composed and only fades, the next bar leaves
 * at once, and the subscription video, price block and close icon appear after the description
 * colour finishes fading.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingScreenView(
    showSubsContent: Boolean,
    enableSubsContent: Boolean,
    freeTrailSwitchBtnSelected: Boolean,
    monthlySubsProductWrapper: ProductWrapper?,
    yearlySubsProductWrapper: ProductWrapper?,
    pagerDescriptionResIds: List<Int>,
    onPagerChange: (Int) -> Unit,
    onClosePager: (Boolean) -> Unit,
    onClickSubscribe: ((Product) -> Unit)? = null,
    onClickRestore: (() -> Unit)? = null,
    onClickTermOfService: (() -> Unit)? = null,
    onClickPrivacyPolicy: (() -> Unit)? = null,
    onCloseOnboarding: (() -> Unit)? = null,
    onFreeTrailRatioBtnClick: ((Boolean) -> Unit)? = null,
    onFreeTrailEnableStateChanged: ((Boolean) -> Unit)? = null,
    pagerVideoContents: List<@Composable () -> Unit>,
    subsVideoContent: @Composable () -> Unit
) {
    // Density turns the pixel sizes from onSizeChanged into dp, both in the sizing effect and in
    // the price block's size callback.
    val density = LocalDensity.current
    // Scope for the next button's page scrolls; it is tied to this composable and cancelled when
    // the composable leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    ScreenScaffold(
        content = { paddingValues ->
            var containerSize by remember {
                // Size in pixels of the ConstraintLayout, written by its onSizeChanged; it stays
                // Zero until the first layout.
                mutableStateOf(IntSize.Zero)
            }
            var isSmallScreen by remember {
                // Starts true, so the first frame uses the smaller spacings until the sizing
                // effect compares the two video heights.
                mutableStateOf(true)
            }
            var pagerVideoHeight by remember {
                // Zero until measured; while it is zero, OnBoardingPage falls back to its
                // aspect-ratio sizing instead of using a zero height.
                mutableStateOf(0.dp)
            }
            var subsVideoHeight by remember {
                // Height the animated video reaches in subscription mode; both the sizing effect
                // and the close handler set it.
                mutableStateOf(0.dp)
            }
            var contentSpacing by remember {
                // Distance of the next bar from the bottom edge: 24dp on small screens, 32dp
                // otherwise.
                mutableStateOf(24.dp)
            }
            var currentPagerIndex by remember {
                // Page shown by the indicator, updated by the pager's change callback before that
                // callback is forwarded.
                mutableStateOf(0)
            }
            var showSubs by remember {
                // Decides whether the subscription video, price block and close icon are composed.
                // It starts from showSubsContent, but afterwards it changes only through the
                // description colour's finish listener.
                mutableStateOf(showSubsContent)
            }
            val currentShowSubsContent by rememberUpdatedState(showSubsContent)

            val pagerBgColor by animateColorAsState(
                targetValue = if (currentShowSubsContent) {
                    // In subscription mode the pager's background fades to a fully transparent
                    // colour while the pager's own alpha also falls to zero.
                    AppTheme.colors.background.copy(alpha = 0f)
                } else {
                    AppTheme.colors.background
                },
                animationSpec = spring(stiffness = Spring.StiffnessLow)
            )
            val pagerDescriptionColor by animateColorAsState(
                targetValue = if (currentShowSubsContent) {
                    // The finish listener sets showSubs from the alpha of the colour the animation
                    // settles on. After fading out for subscription mode that alpha is zero, so
                    // the subscription parts are composed only then. On the way back, showSubs
                    // turns false once the colour settles on textPrimary with a non-zero alpha.
                    AppTheme.colors.textPrimary.copy(alpha = 0f)
                } else {
                    AppTheme.colors.textPrimary
                },
                animationSpec = spring(stiffness = Spring.StiffnessLow),
                finishedListener = {
                    showSubs = it.alpha == 0f
                }
            )
            val videoHeight by animateDpAsState(
                targetValue = if (currentShowSubsContent) subsVideoHeight else pagerVideoHeight,
                animationSpec = spring(stiffness = Spring.StiffnessLow)
            )
            val pagerAlpha by animateFloatAsState(
                targetValue = if (currentShowSubsContent) 0f else 1f,
                animationSpec = spring(stiffness = Spring.StiffnessLow)
            )
            val subsAlpha by animateFloatAsState(
                targetValue = if (currentShowSubsContent) 1f else 0f,
                animationSpec = spring(stiffness = Spring.StiffnessLow)
            )

            val handleClosePagerBlock: () -> Unit = {
                if (enableSubsContent) {
                    // The video height holds at the pager's height after the switch. It changes
                    // only when the sizing effect, rerun by a change in the price block's measured
                    // height, sets the space left above that block, and the animated height then
                    // springs to it.
                    subsVideoHeight = pagerVideoHeight
                    // This screen does not change mode itself; the switch happens only when the
                    // caller sets showSubsContent in response.
                    onClosePager(true)
                } else {
                    // Without subscription content, the close goes straight to onCloseOnboarding,
                    // if one was given.
                    onCloseOnboarding?.invoke()
                }
            }
            var closePagerBlock by remember {
                // Remembered once, so the pager and the next bar get the same lambda on every
                // recomposition. That lambda holds enableSubsContent and onCloseOnboarding as they
                // were in the first composition.
                mutableStateOf(handleClosePagerBlock)
            }
            var subsPriceHeight by remember {
                // Measured height of the price block in dp; it stays zero until the block is first
                // composed and laid out.
                mutableStateOf(0.dp)
            }

            LaunchedEffect(containerSize, subsPriceHeight) {
                // Reruns whenever the container size or the price block height changes, and
                // derives every size-based value from them.
                with(density) {
                    val containerWidth = containerSize.width.toDp()
                    val containerHeight = containerSize.height.toDp()
                    // For a 360dp-wide container this gives 360 / 0.7826087 ≈ 460dp, the same
                    // height as the aspect-ratio fallback in OnBoardingPage.
                    pagerVideoHeight = containerWidth / 0.7826087f
                    // With a 740dp container and a 300dp price block the subscription video gets
                    // 440dp; before the price block is measured it gets the full 740dp.
                    subsVideoHeight = containerHeight - subsPriceHeight
                    // Continuing the example, 440dp < 460dp marks a small screen, so spacing drops
                    // to 24dp. A 900dp container would give 600dp for the video and the larger
                    // 32dp spacing.
                    isSmallScreen = subsVideoHeight < pagerVideoHeight
                    contentSpacing = if (isSmallScreen) 24.dp else 32.dp
                }
            }

            // content
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = paddingValues.calculateBottomPadding())
                    .background(AppTheme.colors.background)
                    .onSizeChanged { containerSize = it }
            ) {
                // Both video containers and the pager pin to the top start and overlap, while the
                // next bar and the price block pin to the bottom.
                val (subsVideoContainer, pagerContainer, pagerNextBarContainer, subsPriceContainer, closeIcon) = createRefs()
                // The page count follows pagerVideoContents.size through the lambda; the same
                // state is shared by the pager and the next bar.
                val pagerState = rememberPagerState(
                    pageCount = { pagerVideoContents.size }
                )

                // video
                if (showSubs) {
                    // Composed before the pager, so the pager, which is still composed while it
                    // fades, lies above it. Its height is the animated videoHeight and its opacity
                    // is subsAlpha.
                    OnboardingSubsVideoContainer(
                        modifier = Modifier
                            .constrainAs(subsVideoContainer) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                            }
                            .fillMaxWidth()
                            .height(videoHeight)
                            .alpha(subsAlpha),
                        subsVideoContent = subsVideoContent
                    )
                }

                // pager
                OnboardingPageContainer(
                    modifier = Modifier
                        .constrainAs(pagerContainer) {
                            // The pager keeps pagerVideoHeight rather than the animated height, so
                            // its pages never resize during the transition; only its alpha,
                            // background and text colour change.
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        }
                        .alpha(pagerAlpha),
                    isSmallScreen = isSmallScreen,
                    videoHeight = pagerVideoHeight,
                    pagerState = pagerState,
                    pagerBgColor = pagerBgColor,
                    pagerDescriptionColor = pagerDescriptionColor,
                    pagerDescriptionResIds = pagerDescriptionResIds,
                    pagerVideoContents = pagerVideoContents,
                    onPagerChange = {
                        currentPagerIndex = it
                        onPagerChange(it)
                    },
                    onClosePager = closePagerBlock
                )

                // next bar
                if (!currentShowSubsContent) {
                    // Removed without fading as soon as showSubsContent turns true, unlike the
                    // pager, which fades out.
                    OnboardingNextBarContainer(
                        modifier = Modifier.constrainAs(pagerNextBarContainer) {
                            // The bottom margin contentSpacing puts the bar 24dp or 32dp above the
                            // bottom edge.
                            bottom.linkTo(parent.bottom, contentSpacing)
                            start.linkTo(parent.start)
                        },
                        pagerCount = pagerVideoContents.size,
                        selectPagerIndex = currentPagerIndex,
                        pagerState = pagerState,
                        coroutineScope = coroutineScope,
                        onClosePager = closePagerBlock
                    )
                }

                // subscription
                if (showSubs) {
                    // Its measured height feeds subsPriceHeight, and through it the effect that
                    // sizes the subscription video.
                    OnboardingSubsPriceContainer(
                        modifier = Modifier
                            .constrainAs(subsPriceContainer) {
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                            }
                            .onSizeChanged {
                                // Converts pixels to dp; any new height restarts the sizing
                                // effect.
                                subsPriceHeight = with(density) { it.height.toDp() }
                            }
                            .alpha(subsAlpha),
                        isSmallScreen = isSmallScreen,
                        freeTrailSwitchBtnSelected = freeTrailSwitchBtnSelected,
                        monthlySubsProductWrapper = monthlySubsProductWrapper,
                        yearlySubsProductWrapper = yearlySubsProductWrapper,
                        onClickSubscribe = onClickSubscribe,
                        onClickRestore = onClickRestore,
                        onClickTermOfService = onClickTermOfService,
                        onClickPrivacyPolicy = onClickPrivacyPolicy,
                        onFreeTrailRatioBtnClick = onFreeTrailRatioBtnClick,
                        onFreeTrailEnableStateChanged = onFreeTrailEnableStateChanged
                    )
                    // Composed last, so it lies over the faded pager at the top-end corner.
                    Image(
                        painter = painterResource(R.drawable.ic_onboarding_close),
                        contentDescription = null,
                        modifier = Modifier
                            .constrainAs(closeIcon) {
                                // Composed only together with the subscription parts, so the close
                                // icon cannot be tapped during the pager phase.
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                            }
                            .size(32.dp)
                            .clickable(onClick = OnCloseOnboardingAction(onCloseOnboarding))
                    )
                }
            }
        }
    )
}

/**
 * Sample host that holds showSubsContent itself and sets it when the pager closes. It runs the
 * whole pager-to-subscription transition with stub products and three empty 512dp boxes as videos.
 */
@Composable
fun OnboardingScreenView_Check() {
    var showSubsContent by remember {
        mutableStateOf(false)
    }
    OnboardingScreenView(
        showSubsContent = showSubsContent,
        enableSubsContent = true,
        freeTrailSwitchBtnSelected = true,
        monthlySubsProductWrapper = ProductWrapper(
            product = SubscriptionProduct(
                ProductBuilder()
                    .apply {
                        // The periods are ISO 8601 durations: a 7-day trial with monthly billing
                        // here, and yearly billing in the second product below.
                        trialPeriod = "P7D"
                        billingPeriod = "P1M"
                        formattedPrice = "$3.99"
                    }
            )
        ),
        yearlySubsProductWrapper = ProductWrapper(
            product = SubscriptionProduct(
                ProductBuilder()
                    .apply {
                        trialPeriod = "P7D"
                        billingPeriod = "P1Y"
                        formattedPrice = "$20.99"
                    }
            )
        ),
        pagerDescriptionResIds = arrayListOf(
            R.string.copy_onborading_remover_content,
            R.string.copy_onborading_enhance_content,
            R.string.copy_onborading_template_content,
        ),
        onPagerChange = {},
        onClosePager = { showSubsContent = true },
        pagerVideoContents = listOf(
            { Box(modifier = Modifier.size(512.dp, 512.dp)) },
            { Box(modifier = Modifier.size(512.dp, 512.dp)) },
            { Box(modifier = Modifier.size(512.dp, 512.dp)) }
        ),
        subsVideoContent = {})
}

/**
 * Subscription offer block: logo, message, two plan rows, an optional free-trial switch, the
 * purchase button, a price line, and the legal footer along the bottom. The plan choice lives here
 * in selectedYearly, while the switch state belongs to the caller. While either product wrapper is
 * null it shows a spinner in the plan area, a dimmed button whose tap does nothing, and no price
 * line.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OnboardingSubsPriceContainer(
    modifier: Modifier,
    isSmallScreen: Boolean,
    freeTrailSwitchBtnSelected: Boolean = false,
    monthlySubsProductWrapper: ProductWrapper?,
    yearlySubsProductWrapper: ProductWrapper?,
    onClickSubscribe: ((Product) -> Unit)? = null,
    onClickRestore: (() -> Unit)? = null,
    onClickTermOfService: (() -> Unit)? = null,
    onClickPrivacyPolicy: (() -> Unit)? = null,
    onFreeTrailRatioBtnClick: ((Boolean) -> Unit)? = null,
    onFreeTrailEnableStateChanged: ((Boolean) -> Unit)? = null
) {
    // Local state that starts on yearly and resets to yearly whenever this block leaves and
    // re-enters the composition.
    var selectedYearly by remember {
        mutableStateOf(true)
    }
    Box(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = 24.dp)
                .align(Alignment.TopCenter)
        ) {
            Image(
                modifier = Modifier
                    .width(220.dp)
                    .height(23.86.dp),
                painter = painterResource(id = R.drawable.ic_onboarding_subs_logo),
                contentDescription = null
            )
            VSpacer(7.9.dp)
            Text(
                id = R.string.copy_sub_page_membership_message,
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp,
                maxLines = 1,
                autoSize = true,
                autoSizeStep = 0.5.sp
            )
            // Gap before the plans: 14dp on small screens, 16dp otherwise.
            VSpacer(if (isSmallScreen) 14.dp else 16.dp)

            // The safe cast yields null for a missing wrapper or a non-subscription product, and
            // hasFreeTrial is then false.
            val yearlySubsProduct = yearlySubsProductWrapper?.product as? SubscriptionProduct
            // Trial availability is judged from the yearly product alone, by whether the value e
            // returns for it is above zero.
            val hasFreeTrial =
                (if (yearlySubsProduct != null) androidx.compose.ui.l_2.e(yearlySubsProduct) else 0) > 0
            // The trial counts as on only when the yearly product has one and the caller's switch
            // flag is set.
            val freeTrialEnabled = hasFreeTrial && freeTrailSwitchBtnSelected
            // Called on every composition of this block, so the caller receives hasFreeTrial each
            // time.
            onFreeTrailEnableStateChanged?.invoke(hasFreeTrial)

            // Plan rows show only when both wrappers are present; otherwise the loading
            // placeholder takes their place.
            if (monthlySubsProductWrapper != null && yearlySubsProductWrapper != null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    // Each row marks itself selected from selectedYearly and sets that flag on
                    // tap; the monthly row is selected whenever yearly is not.
                    SubsPriceItem(monthlySubsProductWrapper, !selectedYearly, false, null) {
                        selectedYearly = false
                    }
                    VSpacer(8.dp)
                    // With 3,990,000 monthly micros and 20,990,000 yearly, yearly / 12 ≈
                    // 1,749,167, so (3,990,000 − 1,749,167) / 3,990,000 × 100 ≈ 56.16, which toInt
                    // truncates to 56.
                    val monthlyPrice = monthlySubsProductWrapper.product.priceAmountMicros
                    // yearly saving against twelve monthly payments, in percent
                    val discount =
                        ((monthlyPrice - yearlySubsProductWrapper.product.priceAmountMicros / 12f) / monthlyPrice * 100f).toInt()
                    SubsPriceItem(yearlySubsProductWrapper, selectedYearly, true, discount.toString()) {
                        selectedYearly = true
                    }
                    VSpacer(8.dp)
                    // The trial row exists only when the yearly product has a trial.
                    if (hasFreeTrial) {
                        // The switch row is active only while the yearly plan is selected. With
                        // monthly selected, the row is drawn at 40% opacity and its filter lambda
                        // returns true for motion events.
                        val enable = selectedYearly
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 40.dp)
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .alpha(if (!enable) 0.4f else 1f)
                                .pointerInteropFilter { !enable },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                id = R.string.copy_enable_trial_button,
                                color = AppTheme.colors.textSecondary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center,
                                lineHeight = 18.sp,
                                maxLines = 1
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            // checked comes from the caller's flag and the tap is only passed on,
                            // so the caller holds and updates the switch value.
                            CommonSwitch(
                                1f,
                                40.dp,
                                24.dp,
                                0.dp,
                                4.dp,
                                checked = freeTrailSwitchBtnSelected
                            ) {
                                onFreeTrailRatioBtnClick?.invoke(it)
                            }
                        }
                    }
                }
                VSpacer(8.dp)
            } else {
                // Placeholder while products load: a 159dp-tall box with a centred spinner in
                // place of the plan rows.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(151.dp + 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = AppTheme.colors.indicator.copy(alpha = 0.4f),
                        strokeWidth = 2.4.dp
                    )
                }
                // verticalSpacer is the same VSpacer function under an import alias.
                verticalSpacer(if (isSmallScreen) 10.dp else 16.dp)
            }

            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Free-trial text needs both products and the trial on. With monthly selected, its
                // number comes from the monthly product, while the trial flag was judged from the
                // yearly one. Every other case shows the plain subscribe text.
                val subsButtonText = if (monthlySubsProductWrapper != null && yearlySubsProductWrapper != null) {
                    if (selectedYearly && freeTrialEnabled) {
                        stringResource(
                            R.string.copy_sub_free_trial_button,
                            androidx.compose.ui.l_2.e(yearlySubsProductWrapper.product as SubscriptionProduct).toString()
                        )
                    } else if (!selectedYearly && freeTrialEnabled) {
                        // Both free-trial branches cast the product to SubscriptionProduct
                        // directly, so products reaching them must be of that type.
                        stringResource(
                            R.string.copy_sub_free_trial_button,
                            androidx.compose.ui.l_2.e(monthlySubsProductWrapper.product as SubscriptionProduct).toString()
                        )
                    } else {
                        stringResource(R.string.copy_sub_now)
                    }
                } else {
                    stringResource(R.string.copy_sub_now)
                }
                PrimaryButton(
                    subsButtonText,
                    AppTheme.colors.onPrimary,
                    Brush.horizontalGradient(AppTheme.colors.primaryGradient),
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    16.sp,
                    FontWeight.SemiBold,
                    TextAlign.Center,
                    cornerRadius = 8.dp
                ) {
                    // The tap buys the plan that selectedYearly picks; with a wrapper still
                    // missing, or with no onClickSubscribe, nothing happens.
                    if (monthlySubsProductWrapper != null && yearlySubsProductWrapper != null) {
                        onClickSubscribe?.invoke(
                            if (selectedYearly) {
                                yearlySubsProductWrapper.product
                            } else {
                                monthlySubsProductWrapper.product
                            }
                        )
                    }
                }
                // Composed after the button in the same Box, so it lies over the button's full
                // 48dp height.
                if (monthlySubsProductWrapper == null || yearlySubsProductWrapper == null) {
                    // dims the button while the products are loading
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .background(AppTheme.colors.onPrimary.copy(alpha = 0.4f))
                    ) {}
                }
            }
            VSpacer(8.dp)

            // The price line appears only when both products are present and follows the selected
            // plan, using the year or month resource.
            if (monthlySubsProductWrapper != null && yearlySubsProductWrapper != null) {
                val price: String
                val priceResId: Int
                if (selectedYearly) {
                    // The shown price is what PlatformContext.c returns for the product's price
                    // and its amount in micros.
                    price = androidx.compose.ui.input.pointer.PlatformContext.c(
                        yearlySubsProductWrapper.product.price,
                        yearlySubsProductWrapper.product.priceAmountMicros
                    )
                    priceResId = R.string.copy_year
                } else {
                    price = androidx.compose.ui.input.pointer.PlatformContext.c(
                        monthlySubsProductWrapper.product.price,
                        monthlySubsProductWrapper.product.priceAmountMicros
                    )
                    priceResId = R.string.copy_month
                }
                // \$ escapes Kotlin's string template, so the resource must hold the literal $xxx
                // placeholder, which is replaced with the shown price.
                Text(
                    text = stringResource(priceResId).replace("\$xxx", price),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = AppTheme.colors.textHint,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
            // Keeps the column's end clear of the footer, which is aligned to the bottom of the
            // same Box.
            VSpacer(48.dp)
        }

        // Composed after the column, so it sits over the column's bottom space.
        OnboardingBottomTermsContainer(
            modifier = Modifier.align(Alignment.BottomCenter),
            onClickRestore = onClickRestore,
            onClickTermOfService = onClickTermOfService,
            onClickPrivacyPolicy = onClickPrivacyPolicy
        )
    }
}

/**
 * Subscription video frame whose height comes from the caller's modifier. The inner box takes its
 * height from the width at a 0.7875 ratio and is centred and clipped. At 360dp width the inner box
 * is about 457dp tall, so a 440dp frame trims about 8.6dp from its top and bottom.
 */
@Composable
fun OnboardingSubsVideoContainer(
    modifier: Modifier,
    subsVideoContent: @Composable () -> Unit
) {
    Box(modifier = modifier.clip(RectangleShape)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.7875f)
                .align(Alignment.Center)
        ) {
            subsVideoContent()
        }
    }
}
