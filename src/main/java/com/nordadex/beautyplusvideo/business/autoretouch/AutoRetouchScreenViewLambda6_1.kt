/*
 * Calls onSeekFinished if one was given, and otherwise does nothing.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

class AutoRetouchScreenViewLambda6_1(private val onSeekFinished: (() -> Unit)?) : () -> kotlin.Unit {
    override fun invoke() {
        onSeekFinished?.invoke()
    }
}
