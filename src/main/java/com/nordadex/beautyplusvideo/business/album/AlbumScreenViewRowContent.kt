/*
 * Draws the album's trailing action buttons when multi-task support is on and batch-add mode is
 * off. In that case a padded row holds an optional batch-add icon button followed by a tasks icon
 * button. Each button passes its click straight to the matching callback parameter.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconResFontButton
import com.nordadex.beautyplusvideo.R

@Composable
fun AlbumScreenViewRowContent(
    supportMultiTask : Boolean,
    isInBatchAddMode : Boolean,
    supportBatchAdd: Boolean,
    onBatchAddClick : () -> Unit,
    onJumpToTaskPageClick : () -> Unit
) {
    // Action buttons are hidden while batch-add mode is active
    if (supportMultiTask && !isInBatchAddMode) {
        Row(
            modifier = Modifier.padding(end = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The batch-add button comes before the tasks button, so the row shows two icons when
            // supportBatchAdd is true and only the tasks icon otherwise.
            if (supportBatchAdd) {
                IconResFontButton(
                    icon = R.string.ic_batch_editing,
                    iconSize = 24.sp,
                    onClick = onBatchAddClick
                )
            }
            IconResFontButton(
                icon = R.string.ic_tasks,
                iconSize = 24.sp,
                onClick = onJumpToTaskPageClick
            )
        }
    }
}
