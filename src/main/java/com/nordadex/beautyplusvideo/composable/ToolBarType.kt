package com.nordadex.beautyplusvideo.composable

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Which rows the editor [ToolBar] shows: the undo/redo/compare row, the player row, or both, each
 * row 44dp, plus the padding below them. [height] is the whole bar.
 */
enum class ToolBarType(rows: Int) {
    TOOL(1),
    VIDEO_CONTROLLER(1),
    BOTH(2);

    val bottomPadding: Dp = 8.dp
    val height: Dp = (44 * rows).dp + bottomPadding
}
