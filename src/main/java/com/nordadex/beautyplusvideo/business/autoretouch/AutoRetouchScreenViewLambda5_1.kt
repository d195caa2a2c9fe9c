/*
 * Forwards the seek position unchanged to onSeekChange and is a no-op when onSeekChange is null.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

class AutoRetouchScreenViewLambda5_1(private val onSeekChange: ((Long) -> Unit)?) : (Long) -> kotlin.Unit {
    override fun invoke(position: Long) {
        onSeekChange?.invoke(position)
    }
}
