/*
 * Builds lazy failure log text for any Exception, with the same prefix as the enhance failure
 * messages.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

internal class ExceptionMessage(
    private val e: Exception
) : () -> String {
    override fun invoke(): String {
        return "Video enhance failure: $e"
    }
}
