/*
 * Wraps a file already on disk as a MediaSource, returning the given uri and path unchanged;
 * release does nothing.
 */
package com.nordadex.beautyplusvideo.garsario

import android.net.Uri

class FileMediaSource(private val uri: Uri, private val path: String, mediaType: MediaType, duration: Long, width: Int, height: Int)
    : MediaSource(mediaType, width, height) {

    override fun release() {}

    override fun getPath(): String = path

    override fun getUri(): Uri = uri

}
