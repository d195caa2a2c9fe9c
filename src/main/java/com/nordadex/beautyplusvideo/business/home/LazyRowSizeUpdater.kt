/*
 * Writes each reported size into the shared state, so Compose readers of lazyRowSize recompose
 * with it.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class LazyRowSizeUpdater(private val lazyRowSize:MutableState<IntSize>):(IntSize)->Unit{
    override fun invoke(size: IntSize) {
        lazyRowSize.value = size
    }
}
