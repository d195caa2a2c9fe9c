/*
 * No-op callback that takes start and end values and ignores them.
 */
package com.nordadex.beautyplusvideo.business.trim

internal object VideoTrimForBusinessLambda4 : Function2<Long, Long, Unit> {
    override fun invoke(start: Long, end: Long) = Unit
}
