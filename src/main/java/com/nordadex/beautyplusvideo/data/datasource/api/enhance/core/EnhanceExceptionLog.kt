/*
 * Builds a failure log line lazily from an EnhanceException, using its string form.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

internal class EnhanceExceptionLog(
    private val exception: EnhanceException
) : () -> String {
    override fun invoke(): String {
        return "Video enhance failure: $exception"
    }
}
