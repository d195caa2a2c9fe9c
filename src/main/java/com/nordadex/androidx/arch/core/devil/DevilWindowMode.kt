package com.nordadex.androidx.arch.core.devil

/**
 * Placement of the window: docked at top or bottom, or floating.
 */
enum class DevilWindowMode {
    DOCK_TOP, // 顶部停靠
    DOCK_BOTTOM, // 底部停靠
    FLOAT // 悬浮球
}
