/*
 * Returns a column-scoped composable that lays out a grid with four columns, 20 dp side padding,
 * 16 dp top and bottom padding and 14 dp between rows, leaving each cell's drawing to the caller's
 * content lambda.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.nordadex.androidx.ui.compose.layout.FixedGrid

/**
 * itemSize goes to FixedGrid as rowSize while the column count stays 4; each Int the grid passes
 * to a cell is forwarded unchanged to content, so content must accept every value the grid
 * produces.
 */
internal fun gridFunctionCardContent(
    itemSize: Int,
    content: @Composable (Int) -> Unit
): @Composable ColumnScope.() -> Unit = {
    FixedGrid(
        columnSize = 4,
        rowSize = itemSize,
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        content = { content(it) }
    )
}
