/*
 * Builds failure text lazily from an EnhanceException's toString.
 */
package com.nordadex.kmp.enhance

internal class RequestExceptionMessage(private val exception: EnhanceException) : () -> String {
    override fun invoke() = "Image enhance failure: $exception"
}
