/*
 * Dark preview's onBucketSelect callback, which ignores the BucketItem it receives.
 */
package com.nordadex.beautyplusvideo.business.album

internal object AlbumScreenViewDarkPreviewLambda1 : (BucketItem) -> Unit {
    override fun invoke(p1: BucketItem) {
    }
}
