/*
 * Returns a file Uri built from holder.clipFilePath when it is set and the file exists. Otherwise
 * it suspends until the repository's album flow emits, and uses that item's uri.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import android.net.Uri
import kotlinx.coroutines.flow.first
import java.io.File

/**
 * Remove watermark uri resolver.
 *
 */
class RemoveWatermarkUriResolver(
    private val holder: VideoRemoveWatermarkStateHolder
) {

    suspend fun resolve(): Uri {
        return if (holder.clipFilePath.isNullOrEmpty() || !File(holder.clipFilePath!!).exists()) {
            holder.repository.albumFlow.first().uri
        } else {
            val fixed: String = holder.clipFilePath!!
            Uri.parse("file://$fixed")
        }
    }
}
