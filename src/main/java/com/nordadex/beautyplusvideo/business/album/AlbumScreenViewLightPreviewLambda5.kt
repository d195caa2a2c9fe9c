/*
 * Stateless no-argument callback object whose invoke does nothing.
 */
package com.nordadex.beautyplusvideo.business.album

internal object AlbumScreenViewLightPreviewLambda5 : () -> Unit {
    override fun invoke() {
    }
}
