package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Content factory for individual pages within the Onboarding [HorizontalPager].
 *
 * This class provides the [OnboardingPage] composable for a given index,
 * injecting unique video content and descriptions alongside shared configuration.
 */
class OnboardingPageItemContent(
    private val isSmallScreen: Boolean,
    private val videoHeight: Dp,
    private val pagerBgColor: Color,
    private val pagerDescriptionResIds: List<Int>,
    private val pagerDescriptionColor: Color,
    private val pagerVideoContents: List<@Composable () -> Unit>
) {

    /**
     * Both lists are indexed by page, so each needs at least as many entries as the pager has
     * pages, or the lookup throws.
     */
    @Composable
    operator fun invoke(horizontalPager: PagerScope, page: Int) {
        // Screen mode, video height and colors are shared by every page; only the text and the
        // video vary.
        OnBoardingPage(
            isSmallScreen = isSmallScreen,
            videoHeight = videoHeight,
            pagerBgColor = pagerBgColor,
            descriptionResId = pagerDescriptionResIds[page],
            descriptionColor = pagerDescriptionColor,
            pagerVideoContent = pagerVideoContents[page]
        )
    }

}
