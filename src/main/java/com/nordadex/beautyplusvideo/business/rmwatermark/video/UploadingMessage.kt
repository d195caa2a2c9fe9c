/*
 * Builds a progress text such as "Uploading:0.25" from the stored float.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

internal class UploadingMessage(
    private val uploadProgress: Float,
) : () -> String {
    override fun invoke() = "Uploading:$uploadProgress"
}
