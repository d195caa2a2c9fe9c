package com.nordadex.beautyplusvideo.business.eraser

/**
 * An Int callback that discards the value passed and does nothing.
 */
internal object EraserScreenViewPreview7 : Function1<Int, Unit> {
    override fun invoke(value: Int) {
    }
}
