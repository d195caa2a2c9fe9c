/*
 * Gives the same failure text as EnhanceExceptionLog, built lazily from the exception's string
 * form.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

internal class EnhanceExceptionMessage(
    private val exception: EnhanceException
) : () -> String {
    override fun invoke(): String {
        return "Video enhance failure: $exception"
    }
}
