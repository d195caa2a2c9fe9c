/*
 * Fixes the argument 2 for onModeChanged; its siblings pass 0 and 1.
 */
package com.nordadex.beautyplusvideo.business.eraser

internal class EraserScreenViewLambda14_1_8_1_3_1(
    private val onModeChanged: (Int) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        this.onModeChanged.invoke(2)
    }
}
