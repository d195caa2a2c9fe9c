/*
 * Dark preview's onBatchAddClick callback, a no-argument singleton that does nothing.
 */
package com.nordadex.beautyplusvideo.business.album

internal object AlbumScreenViewDarkPreviewLambda5 : () -> Unit {
    override fun invoke() {
    }
}
