/*
 * Empty bucket-item callback that ignores its argument and does nothing.
 */
package com.nordadex.beautyplusvideo.business.album

object AlbumScreenViewPreview1: (BucketItem) -> Unit{
    override fun invoke(it: BucketItem) {

    }
}
