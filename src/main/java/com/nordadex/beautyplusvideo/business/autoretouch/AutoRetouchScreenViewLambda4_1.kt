/*
 * Calls onClickPlay if one was given, and otherwise does nothing.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

class AutoRetouchScreenViewLambda4_1(private val onClickPlay: (() -> Unit)?) : () -> kotlin.Unit {
    override fun invoke() {
        onClickPlay?.invoke()
    }
}
