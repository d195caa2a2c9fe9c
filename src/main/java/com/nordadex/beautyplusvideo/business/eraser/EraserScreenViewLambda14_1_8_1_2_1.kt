/*
 * Fixes the argument 1 for onModeChanged; its siblings pass 0 and 2.
 */
package com.nordadex.beautyplusvideo.business.eraser

internal class EraserScreenViewLambda14_1_8_1_2_1(
    private val onModeChanged: (Int) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        this.onModeChanged.invoke(1)
    }
}
