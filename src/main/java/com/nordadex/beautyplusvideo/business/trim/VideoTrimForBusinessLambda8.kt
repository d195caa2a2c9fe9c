/*
 * No-op callback with no arguments that returns Unit right away.
 */
package com.nordadex.beautyplusvideo.business.trim

internal object VideoTrimForBusinessLambda8 : () -> Unit {
    override fun invoke() = Unit
}
