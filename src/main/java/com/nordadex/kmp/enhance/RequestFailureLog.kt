/*
 * Supplies a failure log line embedding the given EnhanceException's text.
 */
package com.nordadex.kmp.enhance

internal class RequestFailureLog(private val exception: EnhanceException) : Function0<String> {
    override operator fun invoke(): String = "Video enhance failure: $exception"
}
