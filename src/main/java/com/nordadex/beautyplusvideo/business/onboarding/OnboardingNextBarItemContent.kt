package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.nordadex.beautyplusvideo.style.AppTheme
import androidx.compose.foundation.shape.CircleShape

/**
 * Composable content for rendering the Onboarding pager indicator dots.
 *
 * This class acts as a lambda representing the item content in a LazyItemScope.
 * It creates individual dot indicators that change opacity based on current selection.
 */
class OnboardingNextBarItemContent(
    private val selectPagerIndex: Int
) {

    /**
     * Draws one 6 dp dot for index i. Only the dot whose index equals selectPagerIndex is drawn
     * fully opaque.
     */
    @Composable
    operator fun invoke(thisItems: LazyItemScope, i: Int) {
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(CircleShape)
                .background(
                    color = AppTheme.colors.indicator.copy(
                        alpha = if (selectPagerIndex == i) 1.0f else 0.2f
                    )
                )
        )
    }

}
