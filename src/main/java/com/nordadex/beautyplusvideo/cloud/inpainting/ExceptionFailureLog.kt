/*
 * Formats a failure message from the exception's string form when invoked.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

internal class ExceptionFailureLog(private val e: Exception) : () -> String {
    override fun invoke(): String = "Image inpainting failure: $e"
}
