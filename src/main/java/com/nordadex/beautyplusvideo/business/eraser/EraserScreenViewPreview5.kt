/*
 * A no-argument callback that returns immediately with no side effects.
 */
package com.nordadex.beautyplusvideo.business.eraser

internal object EraserScreenViewPreview5 : Function0<Unit> {
    override fun invoke() {
    }
}
