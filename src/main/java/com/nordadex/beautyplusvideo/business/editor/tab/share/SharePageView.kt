/*
 * Draws a full-width horizontal strip of share buttons on the theme background, one ShareItem per
 * platform in list order, and forwards each item's tap to onClick. With the defaults it shows
 * every SharePlatform value and taps do nothing.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.nordadex.beautyplusvideo.business.save.SharePlatform
import com.nordadex.beautyplusvideo.composable.ShareItem
import com.nordadex.beautyplusvideo.style.AppTheme

@Composable
fun SharePageView(
    sharePlatforms: List<SharePlatform> = SharePlatform.values().toList(),
    onClick: ((SharePlatform) -> Unit)? = null
) {
    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
    ) {
        // Items sit 24dp apart with 18dp side padding, and the row scrolls when they overflow the
        // width.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            contentPadding = PaddingValues(horizontal = 18.dp, vertical = 2.dp)
        ) {
            // An empty list leaves only the background box drawn.
            items(sharePlatforms) { sharePlatform ->
                ShareItem(
                    platform = sharePlatform,
                    onClickSharePlatform = { onClick?.invoke(it) })
            }
        }
    }
}
