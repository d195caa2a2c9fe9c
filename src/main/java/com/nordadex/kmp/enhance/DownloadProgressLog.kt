/*
 * Builds a download progress log line as sent bytes over total length, for example 512/2048.
 */
package com.nordadex.kmp.enhance

internal class DownloadProgressLog(
    private val bytesSentTotal: Long,
    private val contentLength: Long,
) : Function0<String> {
    override operator fun invoke(): String = "Video enhance downloading: $bytesSentTotal/$contentLength"
}
