/*
 * Preview composable that renders AlbumScreenView with fixed sample data: three buckets, the first
 * titled from a string resource, and seven media items, one of them a video. Every callback
 * argument is an empty lambda, so interactions in the preview have no effect.
 */
package com.nordadex.beautyplusvideo.business.album

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.nordadex.beautyplusvideo.R

class AlbumScreenViewLightPreview6 {
    @Composable
    operator fun invoke() {
        // All sample URIs are empty, so no real thumbnails can load.
        val bucketItems = listOf(
            BucketItem(0, stringResource(R.string.copy_recent), 40, Uri.parse("")),
            BucketItem(1, "Camera", 10, Uri.parse("")),
            BucketItem(2, "Movies", 30, Uri.parse(""))
        )
        val mediaItems = listOf(
            MediaItem.ImageItem(0, Uri.parse("")),
            MediaItem.VideoItem(1, Uri.parse(""), 308789),
            MediaItem.ImageItem(2, Uri.parse("")),
            MediaItem.ImageItem(3, Uri.parse("")),
            MediaItem.ImageItem(4, Uri.parse("")),
            MediaItem.ImageItem(5, Uri.parse("")),
            MediaItem.ImageItem(6, Uri.parse(""))
        )
        AlbumScreenView(
            "身材美型",
            null,
            false,
            bucketItems,
            mediaItems,
            {

            },
            {

            },
            {

            },
            {

            },
            {

            }
        )
    }

}
