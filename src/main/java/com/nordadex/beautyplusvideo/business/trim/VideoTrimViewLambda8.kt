/*
 * No-op callback that takes a Float, ignores it and returns Unit.
 */
package com.nordadex.beautyplusvideo.business.trim

private object VideoTrimViewLambda8 : Function1<Float, Unit> {
    override fun invoke(p1: Float) {}
}
