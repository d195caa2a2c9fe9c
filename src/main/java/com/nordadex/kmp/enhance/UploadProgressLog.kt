/*
 * Builds an upload progress log line as sent bytes over content length, for example 100/400.
 */
package com.nordadex.kmp.enhance

internal class UploadProgressLog(
    private val bytesSentTotal: Long,
    private val contentLength: Long,
) : Function0<String> {
    override operator fun invoke(): String = "Video enhance uploading: $bytesSentTotal/$contentLength"
}
