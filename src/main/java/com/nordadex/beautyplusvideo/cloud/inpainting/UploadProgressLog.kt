/*
 * Formats an upload progress message such as "uploading: 300/1000" from the sent and total byte
 * counts.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

internal class UploadProgressLog(
    private val bytesSentTotal: Long,
    private val contentLength: Long
) : () -> String {
    override fun invoke(): String = "Image inpainting uploading: $bytesSentTotal/$contentLength"
}
