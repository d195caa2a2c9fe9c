/*
 * Places up to columns items side by side in one Row, each in a Box of equal weight, so the width
 * splits evenly whatever size is. Items at index columns or above are never drawn.
 */
package com.nordadex.androidx.ui.compose.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun FixedRow(
    columns: Int,
    size: Int,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    item: @Composable (Int) -> Unit
) {

    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        for (i in 0 until columns) {

            Box(modifier = Modifier.weight(1f)) {
                // With columns 4 and size 2, slots 2 and 3 stay as empty boxes that still take
                // their quarter of the width.
                if (i < size) {
                    item(i)
                }
            }

        }
    }

}
