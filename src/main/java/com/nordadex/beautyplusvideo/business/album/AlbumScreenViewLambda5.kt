/*
 * Singleton callback that takes a MediaItem and discards it without effect.
 */
package com.nordadex.beautyplusvideo.business.album

internal object AlbumScreenViewLambda5 : (MediaItem) -> Unit {
    override fun invoke(p1: MediaItem) {
    }
}
