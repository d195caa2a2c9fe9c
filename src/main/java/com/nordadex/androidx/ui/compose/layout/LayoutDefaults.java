package com.nordadex.androidx.ui.compose.layout;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.k0_2;

// 定义一个布局默认值对象（Object 表示单例）
public final class LayoutDefaults {

    // 单例实例
    public static final LayoutDefaults instance = new LayoutDefaults();

    // 定义一个无内边距的 PaddingValues（上下左右均为 0.dp）
    public static final k0_2 zeroPadding =
            new k0_2(0, 0, 0, 0);

    // 提供外部访问的 getter，返回上面定义的 zeroPadding
    public final PaddingValues getZeroPadding() {
        // Every call returns the same static instance, which k0_2 must satisfy as PaddingValues.
        return zeroPadding;
    }
}
