/*
 * No-op callback that takes a Boolean and returns without acting.
 */
package com.nordadex.beautyplusvideo.business.trim

internal object VideoTrimForBusinessLambda3 : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) = Unit
}
