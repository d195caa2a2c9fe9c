/*
 * Formats download progress text lazily from two counts, e.g. "Image enhance downloading:
 * 512/2048".
 */
package com.nordadex.kmp.enhance

internal class DownloadProgressMessage(
    private val bytesSentTotal: Long,
    private val contentLength: Long,
) : () -> String {
    override fun invoke() = "Image enhance downloading: $bytesSentTotal/$contentLength"
}
