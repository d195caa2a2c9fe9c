/*
 * Empty no-argument callback whose invocation has no effect at all.
 */
package com.nordadex.beautyplusvideo.business.album

object AlbumScreenViewPreview4: () -> Unit {
    override fun invoke() {

    }
}
