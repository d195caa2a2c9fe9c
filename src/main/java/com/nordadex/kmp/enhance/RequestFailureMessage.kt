/*
 * Gives the same text as RequestExceptionMessage, built lazily from an EnhanceException.
 */
package com.nordadex.kmp.enhance

internal class RequestFailureMessage(private val exception: EnhanceException) : () -> String {
    override fun invoke() = "Image enhance failure: $exception"
}
