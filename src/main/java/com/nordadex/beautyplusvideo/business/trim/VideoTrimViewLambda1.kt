/*
 * No-op callback that takes a Boolean, ignores it and returns Unit.
 */
package com.nordadex.beautyplusvideo.business.trim

private object VideoTrimViewLambda1 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {}
}
