/*
 * Another Boolean callback whose body is empty, so calling it has no effect.
 */
package com.nordadex.beautyplusvideo.business.eraser

internal object EraserScreenViewPreview3 : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
    }
}
