/*
 * No-op callback that takes a previous position and ignores it.
 */
package com.nordadex.beautyplusvideo.business.trim

internal object VideoTrimForBusinessLambda1 : Function1<Long, Unit> {
    override fun invoke(previousPosition: Long) = Unit
}
