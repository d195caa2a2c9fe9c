/*
 * Passes the effect in showPageStatus.first to the optional confirm callback; does nothing when
 * that callback is null.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

class AutoRetouchScreenViewLambda12_1(private val onConfirmEffect: ((RetouchEffect) -> Unit)?, private val showPageStatus: Pair<RetouchEffect, Boolean>) :
    () -> kotlin.Unit {
    override fun invoke() {
        onConfirmEffect?.invoke(showPageStatus.first)
    }
}
