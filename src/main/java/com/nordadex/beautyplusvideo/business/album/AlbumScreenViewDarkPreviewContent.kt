/*
 * Renders AlbumScreenView once with fixed data: three buckets, and seven media items of which one
 * is a video. Every callback is a singleton object declared in its own file. Multi-task support is
 * on, while multiple selection and batch-add mode are off.
 */
package com.nordadex.beautyplusvideo.business.album

import android.net.Uri
import androidx.compose.runtime.Composable

@Composable
fun AlbumScreenView_DarkPreview() {
    // Bucket ids run 0 to 2, and the first bucket's count of 40 equals the other two counts
    // combined (10 plus 30).
    val mValid = listOf(
        BucketItem(
            id = 0,
            bucketName = "Recent",
            cover = Uri.parse(""),
            count = 40
        ),
        BucketItem(
            id = 1,
            bucketName = "Camera",
            cover = Uri.parse(""),
            count = 10
        ),
        BucketItem(
            id = 2,
            bucketName = "Movies",
            cover = Uri.parse(""),
            count = 30
        ),
    )

    // The seven items have ids 0 to 6, and only id 1 is a VideoItem, the only type here given a
    // duration.
    val mLocalMedias = listOf(
        MediaItem.ImageItem(
            id = 0,
            uri = Uri.parse("")
        ), MediaItem.VideoItem(
            id = 1,
            uri = Uri.parse(""),
            duration = 308789,
        ), MediaItem.ImageItem(
            id = 2,
            uri = Uri.parse("")
        ), MediaItem.ImageItem(
            id = 3,
            uri = Uri.parse("")
        ),MediaItem.ImageItem(
            id = 4,
            uri = Uri.parse("")
        ), MediaItem.ImageItem(
            id = 5,
            uri = Uri.parse("")
        ), MediaItem.ImageItem(
            id = 6,
            uri = Uri.parse("")
        )
    )

    // onCheckMediaValid answers true for every item, the other callbacks do nothing, and
    // checkVipContent is passed as null.
    AlbumScreenView(
        moduleName = "\u53bb\u6c34\u5370",
        checkVipContent = null,
        supportMultiTask = true,
        bucketList = mValid,
        curMediaList = mLocalMedias,
        onBucketSelect = AlbumScreenViewDarkPreviewLambda1,
        onCheckMediaValid = AlbumScreenViewDarkPreviewLambda2,
        onGotoDetail = AlbumScreenViewDarkPreviewLambda3,
        onJumpToTaskPageClick = AlbumScreenViewDarkPreviewLambda4,
        onBatchAddClick = AlbumScreenViewDarkPreviewLambda5,
        supportMultiple = false,
        isInBatchAddMode = false
    )
}
