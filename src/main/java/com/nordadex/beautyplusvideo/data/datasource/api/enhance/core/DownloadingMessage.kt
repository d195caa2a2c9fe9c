/*
 * Builds the downloading log line lazily as done over total bytes, for example 4096/100000.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

internal class DownloadingMessage(
    private val bytesSentTotal: Long,
    private val contentLength: Long
) : () -> String {
    override fun invoke(): String {
        return "Video enhance downloading: $bytesSentTotal/$contentLength"
    }
}
