/*
 * Builds the success log text lazily; it reports only the size of the downloaded bytes, never
 * their contents.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

internal class SuccessMessage(
    private val downloadBytes: ByteArray
) : () -> String {
    override fun invoke(): String {
        return "Video enhance success: bytes = ${downloadBytes.size}"
    }
}
