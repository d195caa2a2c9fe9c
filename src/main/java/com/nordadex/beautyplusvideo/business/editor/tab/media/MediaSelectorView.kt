/*
 * Draws the media-copy tab page: a title bar with close and confirm actions sits above an album
 * picker that fills the rest of the space. It keeps no state of its own. The selected bucket,
 * whether the bucket list is shown, and the item lists all come from the caller. Every click and
 * selection check is passed straight on to AlbumView.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.album.AlbumView
import com.nordadex.beautyplusvideo.business.album.BucketItem
import com.nordadex.beautyplusvideo.business.album.MediaItem
import com.nordadex.beautyplusvideo.business.editor.cover.ignoreSubBottomDrag
import com.nordadex.beautyplusvideo.business.editor.tab.TabPageTitle
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Close and confirm default to doing nothing; canSelectMediaItem is a suspend function, so the
 * selection check may suspend before it returns its answer.
 */
@Composable
fun MediaSelectorView(
    onCloseClick: () -> Unit = {},
    onConfirmClick: () -> Unit = {},
    selectedBucketItem: BucketItem?,
    isBucketListVisible: Boolean,
    bucketItems: List<BucketItem>,
    mediaItems: List<MediaItem>,
    onBucketItemClick: (BucketItem) -> Unit,
    canSelectMediaItem: suspend (MediaItem) -> Boolean,
    onMediaItemClick: (MediaItem) -> Unit,
    onBucketTabClick: () -> Unit
) {
    // The theme background covers the whole page, behind both the title and the album.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
    ) {
        TabPageTitle(
            titleRes = R.string.copy_media,
            onCloseClick = onCloseClick,
            onConfirmClick = onConfirmClick,
        )
        // ignoreSubBottomDrag is applied only to the album area, so the title bar is left outside
        // it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .ignoreSubBottomDrag()
        ) {
            AlbumView(
                selectedBucketItem = selectedBucketItem,
                isBucketListVisible = isBucketListVisible,
                bucketItems = bucketItems,
                mediaItems = mediaItems,
                onBucketItemClick = onBucketItemClick,
                canSelectMediaItem = canSelectMediaItem,
                onMediaItemClick = onMediaItemClick,
                onBucketTabClick = onBucketTabClick
            )
        }
    }
}
