/*
 * Holds one saved media result: its type, uri, pixel size, duration, and a cover uri that can be
 * set later.
 */
package com.nordadex.beautyplusvideo.business.save

import android.net.Uri
import com.nordadex.beautyplusvideo.garsario.MediaType

data class SaveData(
    val type: MediaType,
    val saveUri: Uri,
    val width: Int,
    val height: Int,
    val duration: Long = 0L,
    var coverUri: Uri? = null
)
