/*
 * Wraps an exception as a failure value whose text reads Failure(exception=...) instead of the
 * class name.
 */
package com.nordadex.kmp.enhance

data class EnhanceFailure(
    val exception: Exception
) {
    override fun toString(): String = "Failure(exception=$exception)"
}
