package com.nordadex.beautyplusvideo.business.album;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.Dimension;

// 相册界面约束布局的辅助方法
public final class AlbumConstraints {

    // 用 companion.a() 得到的 Dimension 设置 scope 的两个尺寸
    public static void applyFillConstraints(Dimension.Companion companion, ConstrainScope scope) {
        // companion.a() is called once for each dimension, so each setter gets its own result.
        scope.i(companion.a());

        scope.h(companion.a());
    }
}
