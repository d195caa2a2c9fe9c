/*
 * Constrains a view to span the parent horizontally and rest on the parent's bottom, with its
 * height stretched to the space its constraints leave.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * 占满视图高度的设置
 */
internal object ConstraintsFixedHeight : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // 将当前视图的起始位置与父级的左侧对齐
            start.linkTo(parent.start)
            //将当前视图的结束位置，与父级的结束位置对齐
            end.linkTo(parent.end)
            //底部与父级底部对齐
            bottom.linkTo(parent.bottom)
            //高度填充到约束限制的边界内
            height = Dimension.fillToConstraints

        }
    }
}
