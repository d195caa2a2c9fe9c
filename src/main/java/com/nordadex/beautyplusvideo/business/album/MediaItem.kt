/*
 * Models an album entry as an image or a video, each sharing an id, a uri and a media type.
 */
package com.nordadex.beautyplusvideo.business.album

import android.net.Uri
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType

sealed interface MediaItem {
    val id: Long
    val uri: Uri
    val type: MediaType

    data class ImageItem(override val id: Long, override val uri: Uri) : MediaItem {
        /**
         * The type is fixed by the subclass rather than passed in, so it is left out of equals,
         * copy and toString.
         */
        override val type: MediaType
            get() = MediaType.IMAGE
    }

    data class VideoItem(override val id: Long, override val uri: Uri, val duration: Long) :
        MediaItem {
        override val type: MediaType
            get() = MediaType.VIDEO
    }
}
