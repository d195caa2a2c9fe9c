/*
 * On each run, asks the holder for the player's current thumbnail.
 */
package com.nordadex.beautyplusvideo.business.editor

internal class SeekCompleteRunner(private val holder: VideoStudioStateHolder) {
    suspend fun run() {
        holder.getPlayerCurrentThumbnail()
    }
}
