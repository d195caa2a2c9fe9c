/*
 * Formats upload progress text lazily, e.g. "Image enhance uploading: 100/400".
 */
package com.nordadex.kmp.enhance

internal class UploadProgressMessage(
    private val bytesSentTotal: Long,
    private val contentLength: Long,
) : () -> String {
    override fun invoke() = "Image enhance uploading: $bytesSentTotal/$contentLength"
}
