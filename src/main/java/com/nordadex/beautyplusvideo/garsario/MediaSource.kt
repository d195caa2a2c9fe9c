/*
 * Base for playable media, with a fixed type and a mutable size; subclasses supply path, uri and
 * release.
 */
package com.nordadex.beautyplusvideo.garsario

import android.net.Uri

abstract class MediaSource(val mediaType: MediaType, var width: Int, var height: Int) {

    abstract fun release()

    abstract fun getPath(): String

    abstract fun getUri(): Uri

}
