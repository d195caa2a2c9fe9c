/*
 * Builds failure text from any Exception's toString, only when invoked.
 */
package com.nordadex.kmp.enhance

internal class RequestErrorMessage(private val e: Exception) : () -> String {
    override fun invoke() = "Image enhance failure: $e"
}
