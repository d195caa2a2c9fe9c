/*
 * Stateless singleton that accepts an Int and discards it, whatever value arrives.
 */
package com.nordadex.beautyplusvideo.business.eraser

// No-op callback.
object EraserScreenViewLambda7 : Function1<Int, Unit> {
    override fun invoke(
        p1: Int,
    ) {

    }
}
