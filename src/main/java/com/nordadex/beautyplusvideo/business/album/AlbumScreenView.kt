/*
 * Builds the Compose screen for choosing images and videos from device albums. It has a top bar, a
 * tab for the current bucket, a four-column media grid and a bottom panel that holds the bucket
 * list and, in batch-add mode, a multi-selector. The caller owns all screen state and passes it
 * in; each click is reported back through a callback. The only local state is the measured height
 * of the bottom panel, the per-tile load flags and the arrow animation. A tile click first runs
 * the suspend canSelect check in a coroutine and calls onMediaItemClick only if that check returns
 * true. Badges and dimming for selected items come from the order of currentSelectedList compared
 * with maxSelectCount.
 */
package com.nordadex.beautyplusvideo.business.album

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import com.nordadex.androidx.ui.compose.icon.IconFont
import com.nordadex.androidx.ui.compose.layout.LayoutDefaults
import com.nordadex.androidx.ui.compose.layout.HSpacer as horizontalSpacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBar
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlinx.coroutines.launch

@Composable
fun AlbumScreenView(
    title: String,
    selectedBucketItem: BucketItem?,
    isBucketListVisible: Boolean,
    bucketItems: List<BucketItem>,
    mediaItems: List<MediaItem>,
    onBucketItemClick: (BucketItem) -> Unit,
    canSelectMediaItem: suspend (MediaItem) -> Boolean,
    onMediaItemClick: (MediaItem) -> Unit,
    onBucketTabClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    showPro: Boolean = false,
    supportMultiTask: Boolean = false,
    supportBatchAdd: Boolean = false,
    isBatchAddTipsShow: Boolean = false,
    isInBatchAddMode: Boolean = false,
    onBatchAddClick: () -> Unit = {},
    onJumpToTaskPageClick: () -> Unit = {},
    onBatchAddTipsClick: () -> Unit = {},
    currentSelectedList: List<MediaItem> = emptyList(),
    onAddToTask: () -> Unit = {},
    onItemRemove: (MediaItem) -> Unit = {},
    maxSelectCount: Int = 10,
    isSubscriber: Boolean = false,
) {
    ScreenScaffold(
        topBar = {
            TopBar(
                title = title,
                leadingContent = if (isInBatchAddMode) {
                    stringResource(id = R.string.ic_all_wrong)
                } else {
                    stringResource(id = R.string.ic_all_left)
                },
                isTitleShowPro = if (isInBatchAddMode) {
                    !isSubscriber
                } else {
                    showPro
                },
                onLeadingContentClick = onBackButtonClick,
                background = Color.Transparent,
                trailingContent = {
                    if (supportMultiTask) {
                        Spacer(modifier = Modifier.width(8.dp))
                        if (supportBatchAdd) {
                            if (isInBatchAddMode) {
                                Button(onClick = onJumpToTaskPageClick) {
                                    Text(text = stringResource(id = R.string.ok))
                                }
                            } else {
                                Button(onClick = onBatchAddClick) {
                                    Text(text = stringResource(id = R.string.copy_batch_add))
                                }
                            }
                        } else {
                            Button(onClick = onJumpToTaskPageClick) {
                                Text(text = stringResource(id = R.string.ok))
                            }
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }
            )
        }
    ) {
        // Children of this Box stack in order, so the batch-add tip declared after AlbumView is
        // drawn above the grid.
        Box(modifier = Modifier.fillMaxSize().padding(it)) {
            Box(modifier = Modifier.fillMaxSize()) {
                AlbumView(
                    selectedBucketItem = selectedBucketItem,
                    isBucketListVisible = isBucketListVisible,
                    bucketItems = bucketItems,
                    mediaItems = mediaItems,
                    canSelectMediaItem = canSelectMediaItem,
                    onMediaItemClick = onMediaItemClick,
                    onBucketItemClick = onBucketItemClick,
                    onBucketTabClick = onBucketTabClick,
                    currentSelectedList = currentSelectedList,
                    isInBatchAddMode = isInBatchAddMode,
                    onAddToTask = onAddToTask,
                    onItemRemove = onItemRemove,
                    maxSelectCount = maxSelectCount
                )
            }
            // This condition must match the one on the full-screen click catcher below, or the tip
            // could show with nothing to dismiss it, or block taps with no tip visible.
            if (isBatchAddTipsShow && supportBatchAdd) {
                // The enclosing Box already applies the scaffold's top padding, so the column is
                // only shifted up by 5.dp, the height of the triangle.
                Column(
                    modifier = Modifier.fillMaxSize().offset(y = (-5).dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    // The triangle is inset 64.dp from the right edge and the bubble 9.dp. The
                    // 9.dp-wide triangle therefore sits on the bubble's top edge, offset to the
                    // left of its right end.
                    Image(
                        modifier = Modifier
                            .padding(end = 64.dp)
                            .size(width = 9.dp, height = 5.dp),
                        painter = painterResource(id = R.drawable.ic_highlight_triangle),
                        contentDescription = null,
                        contentScale = ContentScale.Inside
                    )
                    Box(
                        modifier = Modifier
                            .padding(end = 9.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(AppTheme.colors.primary)
                            .padding(8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(id = R.string.copy_batch_edit_hint),
                            color = AppTheme.colors.background,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp,
                        )
                    }

                }
            }
        }
    }
    // This Box is declared after the scaffold, so it covers the whole screen, including the top
    // bar. It takes every tap with no ripple and reports it to onBatchAddTipsClick, so no other
    // control gets a click while the tip is shown.
    if (isBatchAddTipsShow && supportBatchAdd) {
        Box(
            modifier = Modifier.fillMaxSize().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onBatchAddTipsClick
            )
        )
    }
}

/**
 * Stacks an optional tab bar above a grid area. The grid area fills the rest of the height and
 * keeps a bottom panel pinned over the grid's lower edge.
 */
@Composable
fun AlbumView(
    selectedBucketItem: BucketItem?,
    isBucketListVisible: Boolean,
    bucketItems: List<BucketItem>,
    mediaItems: List<MediaItem>,
    onBucketItemClick: (BucketItem) -> Unit,
    canSelectMediaItem: suspend (MediaItem) -> Boolean,
    onMediaItemClick: (MediaItem) -> Unit,
    onBucketTabClick: () -> Unit,
    currentSelectedList:List<MediaItem> = emptyList(),
    isInBatchAddMode: Boolean = false,
    onAddToTask: () -> Unit = {},
    onItemRemove:(MediaItem) -> Unit = {},
    maxSelectCount: Int = 10,
) {
    // Starts at 0.dp and is updated whenever the bottom panel is resized. For example, a panel 120
    // px tall at density 2 becomes 60.dp of bottom padding on the grid, so the last row can scroll
    // clear of the panel.
    var bottomMargin by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    Column(
        modifier = Modifier.fillMaxWidth(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The tab bar is left out entirely when no bucket is selected, as in the preview, and the
        // grid then starts at the top.
        if (null != selectedBucketItem) {
            TabBar(
                selectedBucketItem = selectedBucketItem,
                isBucketItemListViewVisible = isBucketListVisible,
                onBucketTabClick = onBucketTabClick,
            )
        }

        // weight(1f) gives this Box the height left below the tab bar. That height also bounds the
        // bottom panel and the bucket list inside it.
        Box(
            modifier = Modifier.fillMaxWidth(1f).weight(1f)
        ) {
            MediaItemGridView(
                modifier = Modifier.fillMaxSize().padding(bottom = bottomMargin),
                items = mediaItems,
                canSelect = canSelectMediaItem,
                onMediaItemClick = onMediaItemClick,
                currentSelectedList = currentSelectedList,
                isInBatchAddMode = isInBatchAddMode,
                maxSelectCount = maxSelectCount
            )
            // The grid keeps clear of whatever this bottom panel measures to
            Box(modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(AppTheme.colors.background)
                .onSizeChanged {
                    bottomMargin = with(density) { it.height.toDp() }
                }
            ) {
                // The selector and the bucket list are both children of one Box, so they overlap
                // rather than stack, and the bucket list is drawn on top. The panel takes the size
                // of its largest child.
                if (isInBatchAddMode){
                    AlbumMultiSelectorView(
                        list = currentSelectedList,
                        onAddToTask = onAddToTask,
                        onItemRemove = onItemRemove
                    )
                }
                BucketItemListView(
                    items = bucketItems,
                    visible = isBucketListVisible,
                    onItemClick = onBucketItemClick,
                )
            }
        }
    }
}

@Composable
fun BucketItemListView(
    items: List<BucketItem>,
    visible: Boolean,
    onItemClick: (BucketItem) -> Unit,
) {
    // The list slides and fades in while expanding downward from its top edge. On exit it slides
    // out, fades and shrinks, and the panel size tracked above changes with it.
    AnimatedVisibility(
        modifier = Modifier.fillMaxSize(),
        visible = visible,
        enter = slideInVertically() + fadeIn() + expandVertically(expandFrom = Alignment.Top),
        exit = slideOutVertically() + fadeOut() + shrinkVertically()
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(1f)
                .background(AppTheme.colors.surface)
        ) {
            // There is no key, so rows are identified by position. BucketItemView's remembered
            // load flag follows the row index, not the bucket, when the list changes.
            items(items) {
                BucketItemView(
                    bucketItem = it,
                    onClick = onItemClick,
                )
            }
        }
    }
}

@Composable
fun TabBar(
    selectedBucketItem: BucketItem,
    isBucketItemListViewVisible: Boolean,
    onBucketTabClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(44.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BucketTab(
            bucketItem = selectedBucketItem,
            isBucketItemListViewVisible = isBucketItemListViewVisible,
            onClick = onBucketTabClick,
        )
    }
}

@Composable
fun BucketTab(
    bucketItem: BucketItem,
    isBucketItemListViewVisible: Boolean,
    onClick: () -> Unit,
) {
    // The target is 180° while the bucket list is open and 0° while it is closed, so the collapse
    // icon flips over with an animation on each toggle.
    val arrowRotation: Float by animateFloatAsState(
        targetValue = if (isBucketItemListViewVisible) 180f else 0f,
    )

    // clip comes before clickable so the press ripple stays inside the pill shape. The 12.dp
    // spacers on each side make the horizontal padding of that pill.
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .height(24.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        horizontalSpacer(12.dp)
        Text(
            text = bucketItem.displayName,
            color = AppTheme.colors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        horizontalSpacer(5.dp)
        IconFont(
            id = R.string.edit_icon_collapse_panel,
            modifier = Modifier.rotate(arrowRotation),
            color = AppTheme.colors.textPrimary,
            size = 8.sp
        )
        horizontalSpacer(12.dp)
    }
}

@Composable
fun MediaItemGridView(
    modifier: Modifier = Modifier,
    items: List<MediaItem>,
    canSelect: suspend (MediaItem) -> Boolean,
    onMediaItemClick: (MediaItem) -> Unit,
    currentSelectedList:List<MediaItem> = emptyList(),
    isInBatchAddMode: Boolean = false,
    maxSelectCount: Int = 10,
) {
    // Each of the four columns gets an equal share of the width after padding and gaps. On a
    // 360.dp-wide screen that is (360 − 2·3 − 3·3) / 4 = 86.25.dp per tile, and each tile is then
    // made square by its aspectRatio.
    LazyVerticalGrid(
        modifier = modifier,
        columns = GridCells.Fixed(4),
        contentPadding = PaddingValues(3.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        // Keying by id keeps each tile's remembered state, such as its load flag and coroutine
        // scope, tied to its item when the list changes. Duplicate ids make the lazy grid throw.
        // contentType lets compositions be reused only between tiles of the same MediaItem
        // subclass.
        items(
            items,
            key = { it.id },
            contentType = { it::class }
        ) { mediaItem ->
            when (mediaItem) {
                is MediaItem.ImageItem -> {
                    // Batch-add mode is passed as isSelectedVisible, so numbered badges appear
                    // only in that mode and a check mark is shown otherwise.
                    ImageItemView(
                        imageItem = mediaItem,
                        canSelect = canSelect,
                        onMediaItemClick = onMediaItemClick,
                        currentSelectedList = currentSelectedList,
                        maxSelectCount = maxSelectCount,
                        isSelectedVisible = isInBatchAddMode
                    )
                }

                is MediaItem.VideoItem -> {
                    VideoItemView(
                        videoItem = mediaItem,
                        canSelect = canSelect,
                        onMediaItemClick = onMediaItemClick,
                        currentSelectedList = currentSelectedList,
                        maxSelectCount = maxSelectCount,
                        isSelectedVisible = isInBatchAddMode
                    )
                }
            }
        }
    }
}

@Composable
fun ImageItemView(
    imageItem: MediaItem.ImageItem,
    canSelect: suspend (MediaItem) -> Boolean,
    onMediaItemClick: (MediaItem) -> Unit,
    currentSelectedList: List<MediaItem>,
    maxSelectCount:Int,
    isSelectedVisible:Boolean=false
) {
    // Starts as false, so the placeholder covers the tile until Glide reports a loaded image; a
    // failed load keeps it false.
    var isLoaded by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .fillMaxWidth()
            .clickable {
                // canSelect may suspend, so it runs in this composition-bound scope. If the tile
                // leaves composition, the scope is cancelled and a pending click is dropped. Rapid
                // taps each launch their own check.
                scope.launch {
                    if (canSelect(imageItem)) {
                        onMediaItemClick(imageItem)
                    }
                }
            }
    ) {
        RealMediaItem(
            modifier = Modifier.fillMaxSize(),
            model = imageItem.uri,
            onImageLoaded = { isLoaded = it }
        )

        // The lambda reads isLoaded through state, so the placeholder clears when the load
        // callback sets it to true.
        MediaPlaceholder(
            modifier = Modifier.fillMaxSize()
        ) {
            !isLoaded
        }

        // indexOf compares items with equals and returns -1 when the item is not selected. Its
        // position gives the badge number: with the preview's list [image0, video0], image0 shows
        // 1.
        val selectedIndex = currentSelectedList.indexOf(imageItem)
        // Dim unselected items once the selection limit is reached
        if (currentSelectedList.size >= maxSelectCount && selectedIndex < 0) {
            Box(
                modifier = Modifier
                    .background(AppTheme.colors.background.copy(alpha = 0.8f), RectangleShape)
                    .fillMaxSize()
            )
        }
        // Selected tiles get a half-transparent accent tint over the thumbnail, whatever the mode.
        if (selectedIndex >= 0) {
            Box(
                modifier = Modifier
                    .background(AppTheme.colors.accent.copy(alpha = 0.5f), RectangleShape)
                    .fillMaxSize()
            )
            Box(
                modifier = Modifier.align(Alignment.TopEnd),
                contentAlignment = Alignment.Center
            ) {
                // In batch-add mode the badge is a 22.dp circle holding the 1-based selection
                // order; otherwise a check icon is shown.
                if (isSelectedVisible) {
                    Box(
                        modifier = Modifier
                            .padding(top = 4.dp, end = 4.dp)
                            .background(AppTheme.colors.background.copy(alpha = 0.8f), CircleShape)
                            .size(22.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = (selectedIndex + 1).toString(),
                            color = AppTheme.colors.accent,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                } else {
                    // A 7.dp corner radius on a 14.dp box makes a circle. The centering Box draws
                    // the check icon on top of it.
                    Box(
                        modifier = Modifier
                            .background(AppTheme.colors.accent, RoundedCornerShape(7.dp))
                            .size(14.dp)
                    )
                    IconFont(
                        id = R.string.ic_edit_check,
                        modifier = Modifier.padding(4.dp),
                        color = AppTheme.colors.background,
                        size = 24.sp
                    )
                }
            }
        }
    }
}

@Composable
fun VideoItemView(
    videoItem: MediaItem.VideoItem,
    canSelect: suspend (MediaItem) -> Boolean,
    onMediaItemClick: (MediaItem) -> Unit,
    currentSelectedList: List<MediaItem>,
    maxSelectCount:Int,
    isSelectedVisible:Boolean=false
) {
    // Starts as true, unlike the image tile's flag. The MutableState object itself is passed on,
    // so the content function can read and write it.
    val isLoaded = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    // VideoItemConstraintContent receives this ConstraintLayout scope and returns a composable
    // function, and the trailing () runs that function right away.
    ConstraintLayout(
        modifier = Modifier
            .aspectRatio(1f)
            .fillMaxWidth()
            .clickable {
                scope.launch {
                    if (canSelect(videoItem)) {
                        onMediaItemClick(videoItem)
                    }
                }
            }
    ) {
        // Thumbnail, placeholder, duration tag, and the selection or limit overlay.
        VideoItemConstraintContent(
            this, videoItem, isLoaded, currentSelectedList, maxSelectCount, isSelectedVisible
        )()
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RealMediaItem(
    modifier: Modifier = Modifier,
    model: Any,
    onImageLoaded: (Boolean) -> Unit
) {
    // The crop fills the square tile. The listener is only used to report load success or failure
    // to the caller.
    GlideImage(
        modifier = modifier,
        model = model,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        requestBuilderTransform = {
            it.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves Glide's own failure handling in place; the callback
                    // only records that no image is shown.
                    onImageLoaded(false)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide still place the drawable in the view; the
                    // callback only flips the loaded flag.
                    onImageLoaded(true)
                    return false
                }

            })
        }
    )
}

@Composable
fun MediaPlaceholder(
    modifier: Modifier,
    isPlaceholderVisible: () -> Boolean
) {
    // The placeholder is shown or hidden by the lambda's value at each composition. While shown,
    // it paints the placeholder color with a fading highlight over the box.
    Box(
        modifier = modifier.placeholder(
            visible = isPlaceholderVisible(),
            color = AppTheme.colors.placeholder,
            highlight = PlaceholderHighlight.fade(highlightColor = AppTheme.colors.placeholderHighlight)
        )
    )
}

@Composable
fun BucketItemView(
    bucketItem: BucketItem,
    onClick: (BucketItem) -> Unit,
) {
    // Starts as true. The state object is handed to the content builder, which owns any change to
    // it.
    val isLoadingImage = remember { mutableStateOf(true) }

    // A transparent, rectangular Button with zero content padding gives a full-width, 80.dp-tall
    // pressable row, and each click passes back this row's bucket.
    Button(
        onClick = {
            onClick(bucketItem)
        },
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(80.dp),
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = AppTheme.colors.textPrimary,
        ),
        contentPadding = LayoutDefaults.zeroPadding,

        ) {
        // Thumbnail, name, count and arrow (BucketItemViewContent).
        BucketItemViewContent(bucketItem, isLoadingImage).run { invoke() }
    }
}



@Composable
@Preview
internal fun AlbumScreenView_Preview() {
    // image0 and video0 are reused in currentSelectedList, so in batch-add mode they show badges 1
    // and 2. selectedBucketItem is null, so no tab bar is drawn, and the tip flags put the
    // full-screen tip catcher on top.
    val image0 = MediaItem.ImageItem(id = 0, uri = Uri.parse(""))
    val video0 = MediaItem.VideoItem(id = 1, uri = Uri.parse(""), duration = 308789)
    AlbumScreenView(
        title = stringResource(id = R.string.copy_batch_edit_title),
        selectedBucketItem = null,
        isBucketListVisible = false,
        bucketItems = listOf(
            BucketItem(id = 0, displayName = stringResource(id = R.string.copy_recent), size = 40, thumbnailUri = Uri.parse("")),
            BucketItem(id = 1, displayName = "Camera", size = 10, thumbnailUri = Uri.parse("")),
            BucketItem(id = 2, displayName = "Movies", size = 30, thumbnailUri = Uri.parse("")),
        ),
        mediaItems = listOf(
            image0,
            video0,
            MediaItem.ImageItem(id = 2, uri = Uri.parse("")),
            MediaItem.ImageItem(id = 3, uri = Uri.parse("")),
            MediaItem.ImageItem(id = 4, uri = Uri.parse("")),
            MediaItem.ImageItem(id = 5, uri = Uri.parse("")),
            MediaItem.ImageItem(id = 6, uri = Uri.parse("")),
        ),
        onBucketItemClick = {},
        canSelectMediaItem = { true },
        onMediaItemClick = {},
        onBucketTabClick = {},
        onBackButtonClick = {},
        isInBatchAddMode = true,
        supportMultiTask = true,
        supportBatchAdd = true,
        isBatchAddTipsShow = true,
        currentSelectedList = arrayListOf(
            image0, video0
        )
    )
}
