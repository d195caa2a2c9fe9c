package com.nordadex.beautyplusvideo.business.rmwatermark.video

// The parts of VideoRemoveWatermarkScreenView that VideoRemoveWatermarkScreenViewConstraintLayout
// calls and the tree holds only as compiled lambdas (CopyOriginalLabel,
// VideoRemoveWatermarkScreenViewSelectedContent, VideoRemoveWatermarkScreenViewInlinedLambda,
// PriorityRequestOptions): the two selector labels and the media box with its compare label.

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.style.AppTheme

/** The selector's original side: highlighted while Left is selected. */
internal fun leadingIcon(selectedState: SelectedState): @Composable () -> Unit = { CopyOriginalLabel(selectedState).invoke() }

/** The selector's result side: icon and copy_after in textPrimary while Right is selected, else textSecondary. */
internal fun trailingIcon(selectedState: SelectedState): @Composable () -> Unit = {
    val color = if (selectedState == SelectedState.Right) AppTheme.colors.textPrimary else AppTheme.colors.textSecondary
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconFontRes(R.string.ic_video_enhance, tint = color, fontSize = 24.sp)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(R.string.copy_after), color = color, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * The media box: renderContent with the media's cover drawn over it while showMediaImageCover is
 * set, and, while a side is selected and the screen is enabled, the compare label at its top end,
 * which clears the selection.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun ConstraintLayoutScope.VideoRemoveWatermarkScreenViewContentLayout(
    selectedState: SelectedState,
    isEnable: Boolean,
    onSelectedChanged: (SelectedState) -> Unit,
    renderContent: @Composable () -> Unit,
    media: MediaItem?,
    showMediaImageCover: Boolean,
) {
    val (contentRef, selectorRef) = createRefs()
    Box(modifier = Modifier.fillMaxSize().constrainAs(contentRef) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
    }) {
        renderContent()
        val uri = media?.uri
        if (uri != null && showMediaImageCover) {
            GlideImage(
                model = uri,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                requestBuilderTransform = { it.priority(Priority.IMMEDIATE) }
            )
        }
    }
    if (selectedState != SelectedState.None && isEnable) {
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .background(Color(0x40000000))
                .clickable { onSelectedChanged(SelectedState.None) }
                .padding(horizontal = 10.dp, vertical = 6.dp)
                .constrainAs(selectorRef) {
                    top.linkTo(contentRef.top, 12.dp)
                    end.linkTo(contentRef.end, 12.dp)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconFontRes(R.string.ic_all_contrast, tint = AppTheme.colors.textPrimary, fontSize = 13.sp)
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(R.string.copy_manual_compare),
                color = AppTheme.colors.textPrimary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
