/*
 * Forwards the compare flag unchanged to onCompare and is a no-op when onCompare is null.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

class AutoRetouchScreenViewLambda3_1(private val onCompare: ((Boolean) -> Unit)?) : (Boolean) -> kotlin.Unit {
    override fun invoke(isComparing: Boolean) {
        onCompare?.invoke(isComparing)
    }
}
