/*
 * Forwards every SelectedState it receives to onPassByStateChanged without filtering, unlike
 * EraserScreenViewLambda12, which discards the value.
 */
package com.nordadex.beautyplusvideo.business.eraser

import com.nordadex.beautyplusvideo.composable.SelectedState

internal class EraserScreenViewLambda14_1_8_2_1_1(
    private val onPassByStateChanged: (SelectedState) -> Unit,
) : Function1<SelectedState, Unit> {
    override fun invoke(
        it: SelectedState,
    ) {
        this.onPassByStateChanged.invoke(it)
    }
}
