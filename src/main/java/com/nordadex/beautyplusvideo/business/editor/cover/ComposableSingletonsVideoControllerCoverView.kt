/*
 * Supplies lazy-list item content drawing a PageItem, selected only for the first index.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val pageItemContent: @Composable LazyItemScope.(Int) -> Unit =  { index ->
    PageItem(selected = index == 0)
}
