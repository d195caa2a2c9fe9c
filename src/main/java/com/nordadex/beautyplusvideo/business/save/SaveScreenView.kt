/*
 * Renders the result screen shown after saving media. It has a top bar with back and home buttons,
 * a share panel pinned to the bottom, video playback controls for videos only, and a rounded
 * preview in the space left over. The ConstraintLayout places the bottom panel first, links the
 * toolbar to the panel's top, and links the preview to whichever of the two sits directly below
 * it. All playback state and every click handler come from the caller, so the screen keeps no
 * state of its own except the label's scroll position.
 */
package com.nordadex.beautyplusvideo.business.save

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.request.RequestOptions
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.ShareItem
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithResIds
import com.nordadex.beautyplusvideo.composable.ToolBar
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * The caller owns the playback position, duration and playing flag and must pass in updated values
 * for the controls to move. Any callback left null turns its tap into a no-op instead of failing.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SaveScreenView(
    hideCover: Boolean = false,
    backgroundColor: Color = AppTheme.getColors().background,
    sharePlatforms: List<SharePlatform> = SharePlatform.values().toList(),
    saveData: SaveData? = null,
    //video param
    isPlaying: Boolean = false,
    videoCurrPos: Long = 0L,
    videoDuration: Long = 0L,
    onClickPlay: (() -> Unit)? = null,
    onSeekChange: ((Long) -> Unit)? = null,
    onSeekFinished: (() -> Unit)? = null,
    //callback
    onBackButtonClick: () -> Unit,
    onHomeButtonClick: () -> Unit,
    onShare: ((SharePlatform) -> Unit)? = null,
    mediaContent: @Composable (() -> Unit)? = null
) {
    // The scaffold's content padding is applied first, so the layout below never extends under the
    // top bar.
    ScreenScaffold(topBar = {
        TopBarWithResIds(
            title = R.string.copy_cover_saved_toast,
            startIcon = R.string.ic_all_left,
            endIcon = R.string.ic_tab_home,
            onStartClick = onBackButtonClick,
            onEndClick = onHomeButtonClick,
            startContentType = TopBarContentType.ICON_BUTTON,
            endContentType = TopBarContentType.ICON_BUTTON,
            backgroundColor = backgroundColor
        )
    }) {
        ConstraintLayout(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
        ) {
            // Only bottomCoverRef is always attached; toolBarRef and coverRef are bound only when
            // their composables are emitted under the conditions below.
            val (coverRef, toolBarRef, bottomCoverRef) = createRefs()
            // The panel has a fixed height of 144dp: 40dp for the label and the rest for the share
            // row. Its top edge is the lower boundary for everything above it.
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(144.dp)
                    .constrainAs(bottomCoverRef) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            ) {
                // The horizontal scroll lets a long label scroll sideways instead of wrapping
                // inside its fixed 40dp height.
                Text(
                    R.string.copy_export_send_to,
                    modifier = Modifier
                        .horizontalScroll(rememberScrollState())
                        .fillMaxWidth()
                        .height(40.dp)
                        .padding(start = 16.dp),
                    color = AppTheme.getColors().textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                )
                // Emits one ShareItem per entry in sharePlatforms, in list order; an empty list
                // leaves the row blank. A tap forwards the chosen platform to onShare.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    content = {
                        items(sharePlatforms) { platform ->
                            ShareItem(platform) { sharePlatform ->
                                onShare?.invoke(sharePlatform)
                            }
                        }
                    }
                )
            }
            // When saveData is null or its type is not VIDEO, the toolbar is skipped, and the
            // preview links straight to the share panel instead.
            if (saveData?.type == MediaType.VIDEO) {
                ToolBar(
                    modifier = Modifier.constrainAs(toolBarRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The negative margin places the toolbar's bottom edge below the panel's
                        // top by the VIDEO_CONTROLLER type's bottomPadding, so the two overlap by
                        // that amount.
                        bottom.linkTo(
                            bottomCoverRef.top,
                            margin = -ToolBarType.VIDEO_CONTROLLER.bottomPadding
                        )
                    },
                    type = ToolBarType.VIDEO_CONTROLLER,
                    playBtnColor = AppTheme.getColors().textPrimary,
                    durationTextColor = AppTheme.getColors().textPrimary,
                    activeTrackColor = AppTheme.getColors().textPrimary,
                    inactiveTrackColor = AppTheme.getColors().textSecondary,
                    thumbColor = AppTheme.getColors().textPrimary,
                    isPlaying = isPlaying,
                    onClickPlay = { onClickPlay?.invoke() },
                    videoCurrPos = videoCurrPos,
                    videoDuration = videoDuration,
                    onSeekChange = { pos ->
                        onSeekChange?.invoke(pos)
                    },
                    onSeekFinished = {
                        onSeekFinished?.invoke()
                    }
                )
            }
            saveData?.let {
                // Width and height must both be positive because they form the aspect ratio below.
                // A zero height would divide by zero, so in that case the preview is not drawn at
                // all.
                if (it.width > 0 && it.height > 0) {
                    Box(
                        modifier = Modifier
                            .constrainAs(coverRef) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                // The cover sits above the video controls, or above the share row for images
                                bottom.linkTo((if (it.type == MediaType.VIDEO) toolBarRef else bottomCoverRef).top)
                                // fillToConstraints stretches the outer box from the parent's top
                                // to the chosen bottom anchor. The 24dp padding then insets the
                                // inner preview on every side.
                                height = Dimension.fillToConstraints
                            }
                            .fillMaxWidth()
                            .padding(24.dp)
                    ) {
                        // Fill along the longer side and keep the media's aspect ratio
                        Box(
                            modifier = Modifier
                                .then(
                                    if (it.width > it.height) {
                                        // Example: a 1920x1080 video fills the width with ratio
                                        // 1920/1080 ≈ 1.78, so its height is the width divided by
                                        // 1.78. A 1080x1920 video fills the height with ratio
                                        // 0.5625. Square media takes the else branch and fills the
                                        // height.
                                        Modifier.align(Alignment.Center).fillMaxWidth()
                                    } else {
                                        Modifier.align(Alignment.Center).fillMaxHeight()
                                    }.aspectRatio(it.width * 1.0f / it.height)
                                )
                                .clip(RoundedCornerShape(16.dp))
                        ) {
                            // mediaContent is emitted first, so the cover image stacks on top of
                            // it in the Box, and both are clipped to the 16dp rounded corners.
                            mediaContent?.invoke()
                            // Setting hideCover removes the cover and reveals mediaContent
                            // underneath. A null coverUri has the same result, leaving only
                            // mediaContent.
                            if (!hideCover) {
                                // Glide receives the Uri's path string rather than the Uri itself.
                                // centerCrop fills the box, cropping any overflow, and IMMEDIATE
                                // priority asks Glide to load this request ahead of lower-priority
                                // ones.
                                it.coverUri?.let { cover ->
                                    GlideImage(
                                        model = cover.path,
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxSize(),
                                        requestBuilderTransform = { builder ->
                                            builder.apply(
                                                RequestOptions().centerCrop()
                                            ).priority(Priority.IMMEDIATE)
                                        },
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Passes only the two required callbacks. With saveData null, the preview shows just the top bar
 * and the share panel listing every SharePlatform value.
 */
@Preview
@Composable
fun SaveScreenView() {
    SaveScreenView(
        onBackButtonClick = {},
        onHomeButtonClick = {}
    )
}

/**
 * Uses exactly the same arguments as the preview above, so both render the same content.
 */
@Preview
@Composable
fun SaveScreenView_LightPreview() {
    SaveScreenView(
        onBackButtonClick = {},
        onHomeButtonClick = {}
    )
}
