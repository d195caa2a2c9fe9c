/*
 * Draws one share target as a column: the platform's drawable clipped to a 52dp circle, an 8dp
 * gap, then its title on one line. The whole column is the tap target, and a tap reports the
 * platform it was built with. Sizes are fixed here, and the caller's modifier only places or pads
 * the tile.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.business.save.SharePlatform
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * One share target: the platform's round icon over its name. A tap hands the platform to
 * [onClickSharePlatform].
 */
@Composable
fun ShareItem(
    platform: SharePlatform,
    modifier: Modifier = Modifier,
    onClickSharePlatform: (SharePlatform) -> Unit,
) {
    // The click sits on the column, so the icon, the gap and the label all give the same callback.
    Column(
        modifier = modifier.clickable { onClickSharePlatform(platform) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The description is null because the title text below already names the platform.
        Image(
            painter = painterResource(id = platform.drawableId),
            contentDescription = null,
            modifier = Modifier.size(52.dp).clip(CircleShape),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            id = platform.title,
            color = AppTheme.colors.textPrimary,
            fontSize = 12.sp,
            maxLines = 1,
        )
    }
}
