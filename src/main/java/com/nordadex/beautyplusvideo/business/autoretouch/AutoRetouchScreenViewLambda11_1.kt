/*
 * Passes the effect in showPageStatus.first to the optional cancel callback; does nothing when
 * that callback is null.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

class AutoRetouchScreenViewLambda11_1(private val onCancelEffect: ((RetouchEffect) -> Unit)?, private val showPageStatus: Pair<RetouchEffect, Boolean>) :
    () -> kotlin.Unit {
    override fun invoke() {
        onCancelEffect?.invoke(showPageStatus.first)
    }
}
