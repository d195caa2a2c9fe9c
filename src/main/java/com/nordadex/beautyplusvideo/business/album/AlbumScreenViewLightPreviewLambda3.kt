/*
 * MediaItem callback object that ignores its argument and returns nothing.
 */
package com.nordadex.beautyplusvideo.business.album

internal object AlbumScreenViewLightPreviewLambda3 : (MediaItem) -> Unit {
    override fun invoke(p1: MediaItem) {
    }
}
