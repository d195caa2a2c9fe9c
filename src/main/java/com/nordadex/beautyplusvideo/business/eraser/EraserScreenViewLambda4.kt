/*
 * Stateless singleton with no arguments; one shared instance does nothing when called.
 */
package com.nordadex.beautyplusvideo.business.eraser

// No-op callback.
object EraserScreenViewLambda4 : Function0<Unit> {
    override fun invoke() {

    }
}
