package com.nordadex.androidx.ui.compose.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

// 定义一个布局默认值对象（Object 表示单例）
object LayoutDefaults {

    // 定义一个无内边距的 PaddingValues（上下左右均为 0.dp）
    // Every read returns the same instance.
    val zeroPadding: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)
}
