/*
 * Formats the start text lazily, using the image URL it was given.
 */
package com.nordadex.kmp.enhance

internal class RequestStartMessage(private val imageUrl: String) : () -> String {
    override fun invoke() = "Image enhance start: url = $imageUrl"
}
