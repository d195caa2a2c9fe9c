/*
 * Formats a success message giving only the downloaded byte count, not the bytes.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

internal class ProcessSuccessLog(private val downloadBytes: ByteArray) : () -> String {
    override fun invoke(): String = "Image inpainting success: bytes = ${downloadBytes.size}"
}
