/*
 * Formats a failure message from a caught Exception's string form.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

internal class ProcessFailureLog(private val e: Exception) : () -> String {
    override fun invoke(): String = "Image inpainting failure: $e"
}
