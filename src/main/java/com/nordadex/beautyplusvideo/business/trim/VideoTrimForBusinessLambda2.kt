/*
 * No-op callback that takes the playWhenReady flag and ignores it.
 */
package com.nordadex.beautyplusvideo.business.trim

internal object VideoTrimForBusinessLambda2 : Function1<Boolean, Unit> {
    override fun invoke(playWhenReady: Boolean) = Unit
}
