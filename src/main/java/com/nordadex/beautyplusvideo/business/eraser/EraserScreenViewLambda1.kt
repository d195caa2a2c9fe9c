/*
 * Stateless singleton: it takes an Int and a Float and discards both.
 */
package com.nordadex.beautyplusvideo.business.eraser

// No-op callback.
object EraserScreenViewLambda1 : Function2<Int, Float, Unit> {
    override fun invoke(
        p1: Int,
        p2: Float,
    ) {

    }
}
