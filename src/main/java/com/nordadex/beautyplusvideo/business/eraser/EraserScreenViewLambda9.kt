/*
 * A callback that takes no arguments and does nothing when invoked.
 */
package com.nordadex.beautyplusvideo.business.eraser

internal object EraserScreenViewLambda9 : Function0<Unit> {
    override fun invoke() {
    }
}
