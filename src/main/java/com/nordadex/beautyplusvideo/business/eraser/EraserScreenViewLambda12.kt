/*
 * Stateless singleton that takes a SelectedState and discards it, so selection changes go nowhere.
 */
package com.nordadex.beautyplusvideo.business.eraser

import com.nordadex.beautyplusvideo.composable.SelectedState

// No-op callback.
object EraserScreenViewLambda12 : Function1<SelectedState, Unit> {
    override fun invoke(
        p1: SelectedState,
    ) {

    }
}
