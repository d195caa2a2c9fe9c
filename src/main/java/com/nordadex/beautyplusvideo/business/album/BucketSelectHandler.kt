/*
 * Closes the bucket list and loads the chosen bucket with the same media type and suffix filters
 * that initBuckets uses.
 */
package com.nordadex.beautyplusvideo.business.album

internal class BucketSelectHandler(private val screen: AlbumScreen) :
    (BucketItem) -> Unit {

    override operator fun invoke(bucketItem: BucketItem) {
        screen.albumStateHolder.setBucketListVisible(false)
        screen.albumStateHolder.selectBucketItem(
            bucketItem,
            screen.mediaTypeArg,
            screen.abandonSuffixesArg
        )
    }
}
