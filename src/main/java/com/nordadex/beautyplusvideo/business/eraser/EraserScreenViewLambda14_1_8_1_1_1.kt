/*
 * Adapts onModeChanged into a no-argument function that always passes 0.
 */
package com.nordadex.beautyplusvideo.business.eraser

internal class EraserScreenViewLambda14_1_8_1_1_1(
    private val onModeChanged: (Int) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        this.onModeChanged.invoke(0)
    }
}
