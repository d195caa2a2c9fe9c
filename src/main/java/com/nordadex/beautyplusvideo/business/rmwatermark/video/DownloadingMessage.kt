/*
 * Builds a progress text such as "Downloading:0.5" from the stored float.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

internal class DownloadingMessage(
    private val downloadingProgress: Float,
) : () -> String {
    override fun invoke() = "Downloading:$downloadingProgress"
}
