/*
 * Builds a progress message such as "downloading: 512/2048" from the two byte counts.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

internal class DownloadProgressLog(
    private val bytesSentTotal: Long,
    private val contentLength: Long
) : () -> String {
    override fun invoke(): String = "Image inpainting downloading: $bytesSentTotal/$contentLength"
}
