/*
 * Wraps a no-argument click callback, and invoking this object forwards the call unchanged.
 */
package com.nordadex.beautyplusvideo.business.magic.background

internal class EditContentWhenKeyBoardHiddenClick(private val `$onClick`: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        `$onClick`.invoke()
    }
}
