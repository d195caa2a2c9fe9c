/*
 * TotextEvent that wraps an exception; its text reads Failure(exception=...).
 */
package com.nordadex.kmp.image.totext

data class ImageToTextFailure(
    val exception: Exception
) : TotextEvent {
    override fun toString(): String = "Failure(exception=$exception)"
}
