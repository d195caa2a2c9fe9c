/*
 * A no-argument callback with an empty body; invoking it changes nothing.
 */
package com.nordadex.beautyplusvideo.business.eraser

internal object EraserScreenViewPreview4 : Function0<Unit> {
    override fun invoke() {
    }
}
