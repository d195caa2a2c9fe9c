/*
 * Renders a looping horizontal carousel of subscription banners by giving a LazyRow Int.MAX_VALUE
 * items and mapping each index back onto the banner list with modulo. SubBannerList sizes each
 * card from the screen width and draws it with SubBannerItem, which stacks a Glide-loaded cover
 * image under the banner title. While a flag is true, a keyed LaunchedEffect keeps stepping the
 * list forward. A nested-scroll connection clears that flag after a fling and sets it again 50 ms
 * later, which restarts the effect. With no banners, an empty row of the same height is shown
 * instead.
 */
package com.nordadex.beautyplusvideo.business.subscription

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Width and height are dp amounts passed as plain floats. The title box is declared after the
 * image, so it is drawn on top of it, inset 12.dp from the top-start corner.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun SubBannerItem(
    banner: SubBanner,
    width: Float = 150f,
    height: Float = 110f
) {
    Box(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp)
            .background(AppTheme.getColors().background, RoundedCornerShape(8.dp))
    ) {
        // The image is requested only when both sizes are positive, while the outer box still
        // takes the given size and background.
        if (width > 0 && height > 0) {
            GlideImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp)),
                model = banner.coverAssetsUri,
                contentDescription = null,
                contentScale = ContentScale.Crop
            ) {
                // Glide's optional center crop is applied to the decoded image, on top of
                // Compose's Crop scaling.
                it.optionalCenterCrop()
            }
        }

        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 12.dp, top = 12.dp)
        ) {
            Text(
                text = banner.title,
                color = banner.titleColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 13.sp,
            )
        }
    }
}

@Composable
internal fun SubBannerList(banners: List<SubBanner>, screenWidth: Int) {
    if (banners.isNotEmpty()) {
        // Start in the middle of a virtually infinite list, aligned to the first banner.
        val state = rememberLazyListState(Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2 % banners.size))
        var autoScroll by remember { mutableStateOf(true) }

        // The size is in pixels. With screenWidth 1080, (1080 - 36) / 2.26 ≈ 461.9 px wide and
        // 0.73 × that ≈ 337.2 px tall, which is then converted to dp.
        val itemWidth = (screenWidth - 36) / 2.26f
        val itemWidthDp = with(LocalDensity.current) { itemWidth.toDp() }
        val itemHeightDp = with(LocalDensity.current) { (0.73f * itemWidth).toDp() }

        val connection = object : NestedScrollConnection {
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                autoScroll = false
                // coroutineScope waits for its child, so onPostFling returns only after the 50 ms
                // delay has passed and the flag is back to true.
                coroutineScope {
                    launch {
                        delay(50)
                        autoScroll = true
                    }
                }
                return super.onPostFling(consumed, available)
            }
        }

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(110.dp)
                .nestedScroll(connection),
            state = state,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Index 1073741824 with 3 banners gives 1073741824 % 3 = 1, the second banner.
            items(Int.MAX_VALUE) { index ->
                SubBannerItem(banner = banners[index % banners.size],
                    width = itemWidthDp.value,
                    height = itemHeightDp.value
                )
            }
        }

        // Keying on the flag cancels the running loop when it turns false and launches a new one
        // when it turns true again.
        LaunchedEffect(key1 = autoScroll) {
            launch {
                while (autoScroll) {
                    state.autoScroll(tween(100, easing = LinearEasing))
                }
            }
        }
    } else {
        // Same height and spacing as the filled row, plus 20.dp padding, but with no items.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(110.dp),
            contentPadding = PaddingValues(20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {

        }
    }
}
