/*
 * No-argument callback object whose invoke body is empty, doing nothing.
 */
package com.nordadex.beautyplusvideo.business.album

object AlbumView1: () -> Unit {
    override fun invoke() {

    }
}
