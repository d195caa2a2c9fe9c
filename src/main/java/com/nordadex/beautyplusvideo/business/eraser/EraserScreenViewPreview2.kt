/*
 * A callback that receives a Boolean flag, ignores it and does nothing.
 */
package com.nordadex.beautyplusvideo.business.eraser

internal object EraserScreenViewPreview2 : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
    }
}
