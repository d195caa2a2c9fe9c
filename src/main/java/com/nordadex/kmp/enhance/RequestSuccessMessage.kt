/*
 * Reports lazily only the byte count of the result, not its content.
 */
package com.nordadex.kmp.enhance

internal class RequestSuccessMessage(private val downloadBytes: ByteArray) : () -> String {
    override fun invoke() = "Image enhance success: bytes = ${downloadBytes.size}"
}
