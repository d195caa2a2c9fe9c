/*
 * Stateless singleton with no arguments; invoking it has no effect at all.
 */
package com.nordadex.beautyplusvideo.business.eraser

// No-op callback.
object EraserScreenViewLambda14_1_12 : Function0<Unit> {
    override fun invoke() {

    }
}
