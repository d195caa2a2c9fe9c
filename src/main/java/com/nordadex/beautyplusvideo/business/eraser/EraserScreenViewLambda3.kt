/*
 * Stateless singleton: whichever Boolean it receives, calling it changes nothing.
 */
package com.nordadex.beautyplusvideo.business.eraser

// No-op callback.
object EraserScreenViewLambda3 : Function1<Boolean, Unit> {
    override fun invoke(
        p1: Boolean,
    ) {

    }
}
