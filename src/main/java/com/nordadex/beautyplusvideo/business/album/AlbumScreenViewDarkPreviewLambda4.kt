/*
 * Dark preview's onJumpToTaskPageClick callback, a no-argument singleton that does nothing.
 */
package com.nordadex.beautyplusvideo.business.album

internal object AlbumScreenViewDarkPreviewLambda4 : () -> Unit {
    override fun invoke() {
    }
}
