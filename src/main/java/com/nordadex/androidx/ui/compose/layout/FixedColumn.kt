package com.nordadex.androidx.ui.compose.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Lays out [rows] boxes in a column; only the first [size] of them get [item] content,
 * the rest stay empty so the column keeps a fixed number of rows.
 */
@Composable
internal fun FixedColumn(
    rows: Int,
    size: Int,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    item: @Composable (Int) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
    ) {
        // Always emits exactly rows boxes. A size above rows never shows the extra items, and zero
        // or negative rows gives an empty column.
        for (i in 0 until rows) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false,
            ) {
                // Indices from size upward keep their empty box, so the row count stays fixed.
                if (i < size) {
                    item(i)
                }
            }
        }
    }
}
