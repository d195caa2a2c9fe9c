/*
 * A two-argument callback taking an index and a float that ignores both.
 */
package com.nordadex.beautyplusvideo.business.eraser

internal object EraserScreenViewPreview1 : Function2<Int, Float, Unit> {
    override fun invoke(index: Int, value: Float) {
    }
}
