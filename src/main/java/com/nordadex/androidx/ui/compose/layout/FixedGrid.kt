/*
 * Lays out indexed items in a grid of equal-width cells, filled row by row, handing each cell's
 * index to the caller's lambda. The first FixedGrid works out the row count and builds a Column of
 * Rows. The second only renames its parameters and forwards them, leaving maxRows at its default.
 * Cells past the item count are drawn empty, so every row splits its width the same way.
 */
package com.nordadex.androidx.ui.compose.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun FixedGrid(
    columns: Int,
    size: Int,
    modifier: Modifier = Modifier,
    maxRows: Int = Int.MAX_VALUE,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    item: @Composable (Int) -> Unit
) {

    // Rounds size over columns up, then caps it: size 7 with columns 3 gives 2 + 1 = 3 rows, and
    // maxRows 2 would cut that to 2, so items 6 onward are not drawn.
    val rows = (size / columns + if (size % columns > 0) 1 else 0).coerceAtMost(maxRows)

    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.Start
    ) {
        // Shared by all rows and bumped for every cell, filled or empty, so the cell at row r and
        // column c gets r * columns + c.
        var index = 0

        for (i in 0 until rows) {
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.Top
            ) {
                for (i in 0 until columns) {
                    // With size 7 and 3 columns, the last row holds item 6 and two empty cells at
                    // indices 7 and 8.
                    if (index < size) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                        ) {
                            item(index)
                        }
                    } else {
                        // Empty cell keeps the last row aligned with the others
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                        )
                    }
                    index++
                }
            }
        }
    }

}

/**
 * [FixedGrid] under the names some screens call it with: the columns as columnCount/columnSize,
 * the number of items as rowCount/rowSize, one [arrangement] for both directions.
 */
@Composable
fun FixedGrid(
    modifier: Modifier = Modifier,
    columnCount: Int = 1,
    rowCount: Int = 0,
    columnSize: Int = columnCount,
    rowSize: Int = rowCount,
    arrangement: Arrangement.HorizontalOrVertical? = null,
    verticalArrangement: Arrangement.Vertical = arrangement ?: Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = arrangement ?: Arrangement.Start,
    content: @Composable (Int) -> Unit,
) = FixedGrid(
    columns = columnSize,
    size = rowSize,
    modifier = modifier,
    verticalArrangement = verticalArrangement,
    horizontalArrangement = horizontalArrangement,
    item = content,
)
