/*
 * Another no-argument callback object that does nothing when invoked.
 */
package com.nordadex.beautyplusvideo.business.album

object AlbumScreenViewPreview5: () -> Unit {
    override fun invoke() {

    }
}
