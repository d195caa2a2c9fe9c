/*
 * Lays out three state-driven groups of onboarding children. The subscription price panel shows
 * while isSubsContentShow is true. The feature pager with its next bar shows while
 * hidePagerContent is false. The subscription video with a close icon shows once hidePagerContent
 * is true. The last two groups never show together, but the price panel can appear with either.
 * Callers own every State passed in: the class only reads them, except that it writes back the
 * measured panel height, the selected pager index and the pager-close flag.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.subscription.ProductWrapper
import com.nordadex.purchases.product.data.Product
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Children of the onboarding screen's ConstraintLayout; the layout itself resets the scope
 * and reports helper changes around this content.
 */
class OnboardingScreenViewConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val subsContainerHeight: MutableState<Dp>,
    private val density: Density,
    private val freeTrailSwitchBtnSelected: Boolean,
    private val monthlySubsProductWrapper: ProductWrapper,
    private val yearlySubsProductWrapper: ProductWrapper,
    private val onClickSubscribe: (Product) -> Unit,
    private val onClickRestore: () -> Unit,
    private val onClickTermOfService: () -> Unit,
    private val onClickPrivacyPolicy: () -> Unit,
    private val onFreeTrailRatioBtnClick: (Boolean) -> Unit,
    private val onFreeTrailEnableStateChanged: (Boolean) -> Unit,
    private val pagerDescriptionResIds: List<Int>,
    private val pagerVideoContents: List<@Composable () -> Unit>,
    private val selectPagerIndex: MutableState<Int>,
    private val onPagerChange: (Int) -> Unit,
    private val handleClosePager: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val subsVideoContent: @Composable () -> Unit,
    private val onCloseOnboarding: () -> Unit,
    private val isSubsContentShow: State<Boolean>,
    private val isSmallScreen: MutableState<Boolean>,
    private val priceContainerAlpha: State<Float>,
    private val hidePagerContent: MutableState<Boolean>,
    private val pagerVideoAnimHeight: State<Dp>,
    private val pagerVideoHeight: MutableState<Dp>,
    private val pagerBgColor: State<Color>,
    private val pagerDescriptionColor: State<Color>,
    private val nextBarBottom: MutableState<Dp>,
    private val nextBarAlpha: State<Float>,
    private val subsVideoHeight: MutableState<Dp>,
) {
    // Opt-in is needed for rememberPagerState, which is marked as experimental foundation API.
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke() {
        // constrainAs is a member of ConstraintLayoutScope, so every child modifier is built with
        // the scope as receiver.
        with(scope) {
            val (pagerContainer, nextBarContainer, subsVideoContainer, subsBackground, closeIcon) = createRefs()
            if (isSubsContentShow.value) {
                // Minimum panel height in dp: 359 on small screens and 377 otherwise.
                val subsContainerHeightDp = if (isSmallScreen.value) 359f else 377f
                val subsBackgroundHeightDp = subsContainerHeightDp
                // Modifier order matters here. heightIn, background and onSizeChanged sit outside
                // the padding, so the reported size includes the padding. The background also sits
                // outside the alpha applied last, so it stays opaque while the contents fade. For
                // example, a small-screen panel measured at 1077px with density 3 is stored as
                // 359dp.
                val modifier = Modifier
                    .constrainAs(subsBackground) {
                        // Only the bottom edge is linked, so content taller than the minimum makes
                        // the panel grow upward from the screen bottom.
                        bottom.linkTo(parent.bottom)
                    }
                    .fillMaxWidth()
                    .heightIn(min = subsBackgroundHeightDp.dp)
                    .background(AppTheme.colors.subsContainerBackground)
                    .onSizeChanged { size ->
                        subsContainerHeight.value = with(density) { size.height.toDp() }
                    }
                    .padding(
                        top = if (isSmallScreen.value) {
                            20.dp
                        } else 24.dp,
                        bottom = 8.dp
                    )
                    .alpha(priceContainerAlpha.value)
                // freeTrailSwitchBtnSelected is passed by position, so it must stay in the third
                // parameter slot of OnboardingSubsPriceContainer.
                OnboardingSubsPriceContainer(
                    modifier = modifier,
                    isSmallScreen = isSmallScreen.value,
                    freeTrailSwitchBtnSelected,
                    monthlySubsProductWrapper = monthlySubsProductWrapper,
                    yearlySubsProductWrapper = yearlySubsProductWrapper,
                    onClickSubscribe = onClickSubscribe,
                    onClickRestore = onClickRestore,
                    onClickTermOfService = onClickTermOfService,
                    onClickPrivacyPolicy = onClickPrivacyPolicy,
                    onFreeTrailRatioBtnClick = onFreeTrailRatioBtnClick,
                    onFreeTrailEnableStateChanged = onFreeTrailEnableStateChanged,
                )
            }
            if (!hidePagerContent.value) {
                // The pager state is remembered inside this conditional block. It is dropped when
                // the pager hides, so a later return starts again at page 0. The page count is
                // read from pagerVideoContents whenever the pager asks for it.
                val pagerState = rememberPagerState(initialPage = 0) { pagerVideoContents.size }
                // While the price panel is shown, the pager takes the animated height; otherwise
                // it takes the static height.
                val pagerContainerHeight = if (isSubsContentShow.value) {
                    pagerVideoAnimHeight.value
                } else pagerVideoHeight.value
                val modifier = Modifier
                    .constrainAs(pagerContainer) {
                        // Pinned to the top only. animateContentSize then animates any change in
                        // the container's size, such as a switch of videoHeight.
                        top.linkTo(parent.top)
                    }
                    .animateContentSize()
                // The page-change callback stores the index in selectPagerIndex before forwarding
                // it, so the next bar, which reads that state, follows swipes. Both close
                // callbacks only raise handleClosePager; nothing here lowers it or sets
                // hidePagerContent.
                OnboardingPageContainer(
                    modifier = modifier,
                    isSmallScreen = isSmallScreen.value,
                    videoHeight = pagerContainerHeight,
                    pagerState = pagerState,
                    pagerBgColor = pagerBgColor.value,
                    pagerDescriptionResIds = pagerDescriptionResIds,
                    pagerDescriptionColor = pagerDescriptionColor.value,
                    pagerVideoContents = pagerVideoContents,
                    onPagerChange = {
                        selectPagerIndex.value = it
                        onPagerChange(it)
                    },
                    onClosePager = {
                        handleClosePager.value = true
                    }
                )
                // Padding precedes constrainAs, so nextBarBottom lifts the bar off the bottom edge
                // it is linked to. With 40dp, for example, the bar sits 40dp above the screen
                // bottom.
                val nextBarModifier = Modifier
                    .padding(bottom = nextBarBottom.value)
                    .constrainAs(nextBarContainer) {
                        bottom.linkTo(parent.bottom)
                    }
                    .alpha(nextBarAlpha.value)
                // The bar shares pagerState and the coroutine scope with the pager, so it can move
                // the same pager. Its page count comes from the video list, not from the
                // description list.
                OnboardingNextBarContainer(
                    modifier = nextBarModifier,
                    pagerCount = pagerVideoContents.size,
                    selectPagerIndex = selectPagerIndex.value,
                    pagerState = pagerState,
                    coroutineScope = coroutineScope,
                    onClosePager = {
                        handleClosePager.value = true
                    }
                )
            }
            // Shown exactly when the pager block above is not, since both test hidePagerContent
            // with opposite results.
            if (hidePagerContent.value) {
                // Without a measured video height the video keeps its aspect ratio
                val subsVideoModifier = Modifier
                    .constrainAs(subsVideoContainer) {
                        top.linkTo(parent.top)
                    }
                    .then(
                        if (subsVideoHeight.value == 0.dp) {
                            // aspectRatio is width over height, so a 360dp-wide screen gives about
                            // 263dp of video height.
                            Modifier.fillMaxWidth(1f).aspectRatio(1.3688213f)
                        } else Modifier.fillMaxWidth(1f).height(subsVideoHeight.value)
                    )
                OnboardingSubsVideoContainer(
                    modifier = subsVideoModifier,
                    subsVideoContent = subsVideoContent
                )
                val close = painterResource(R.drawable.ic_onboarding_close)
                // The icon is composed after the video and linked to the same top edge, so it is
                // drawn over the video's top-end corner.
                val closeModifier = Modifier
                    .constrainAs(closeIcon) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .size(32.dp)
                    .clickable {
                        // The click only calls onCloseOnboarding; no state in this class changes.
                        onCloseOnboarding()
                    }
                Image(painter = close, contentDescription = null, modifier = closeModifier)
            }
        }
    }
}
