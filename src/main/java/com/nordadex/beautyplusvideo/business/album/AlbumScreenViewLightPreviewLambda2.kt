/*
 * Suspending MediaItem check that returns true for every item.
 */
package com.nordadex.beautyplusvideo.business.album

internal object AlbumScreenViewLightPreviewLambda2 : suspend (MediaItem) -> Boolean {
    override suspend fun invoke(p1: MediaItem): Boolean {
        return true
    }
}
