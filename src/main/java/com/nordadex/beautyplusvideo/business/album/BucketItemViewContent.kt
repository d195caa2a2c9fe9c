/*
 * Draws one album bucket row: a 60dp rounded thumbnail loaded with Glide, with a fading
 * placeholder laid over it, then the bucket's name above its size, and a trailing icon pushed to
 * the right edge. The loading flag is shared state: the same MutableState object goes to
 * BucketItemImageRequest and to the placeholder, which is visible exactly while that state holds
 * true. Because the flag is passed in rather than created here, its owner decides its starting
 * value and whether it survives recomposition.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import com.nordadex.androidx.ui.compose.icon.IconFont
import com.nordadex.androidx.ui.compose.layout.HSpacer as Spacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

internal class BucketItemViewContent(
    private val item: BucketItem,
    private val isLoadingImage: MutableState<Boolean>
) {

    /**
     * Declared as a RowScope extension, so it can only be called from inside a Row's content
     * lambda.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun RowScope.invoke() {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Children of this Box are stacked in order, so the placeholder Box drawn after the
            // image sits on top of it and hides it while the flag is true.
            Box(
                modifier = Modifier.size(60.dp)
            ) {
                // The request builder transform receives the same isLoadingImage state the
                // placeholder reads below, which ties the placeholder's visibility to this image
                // request.
                GlideImage(
                    model = item.thumbnailUri,
                    contentScale = ContentScale.Crop,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(4.dp)),
                    requestBuilderTransform = BucketItemImageRequest(isLoadingImage)
                )
                // Placeholder covering the thumbnail while it is loading
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .placeholder(
                            visible = isLoadingImage.value,
                            color = AppTheme.colors.placeholder,
                            highlight = PlaceholderHighlight.fade(
                                highlightColor = AppTheme.colors.placeholderHighlight
                            )
                        )
                )
            }

            // Both Compose's Spacer and the HSpacer alias are imported under the name Spacer, and
            // each call's argument list decides which one it reaches.
            Spacer(16.dp)

            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = item.displayName,
                    color = AppTheme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // The size is shown as its plain toString value, with no unit or formatting added.
                Text(
                    text = item.size.toString(),
                    color = AppTheme.colors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
            }
            // A weight of 1f takes all width the other children leave unused, which pushes the
            // icon to the row's right end.
            Spacer(modifier = Modifier
                .weight(1f))
            IconFont(
                text = R.string.ic_all_right,
                color = AppTheme.colors.textPrimary,
                fontSize = 12.sp
            )
        }
    }
}
