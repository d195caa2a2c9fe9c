/*
 * A size callback that writes each reported IntSize into the shared MutableState, so composables
 * reading that state recompose whenever the measured size changes.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class ClickableSizeListener(
    val size: MutableState<IntSize>
) : Function1<IntSize, Unit> {

    override fun invoke(newSize: IntSize) {
        size.value = newSize
    }
}
