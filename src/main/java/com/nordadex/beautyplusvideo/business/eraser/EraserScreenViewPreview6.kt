/*
 * A Boolean callback that discards its value and does no work.
 */
package com.nordadex.beautyplusvideo.business.eraser

internal object EraserScreenViewPreview6 : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
    }
}
