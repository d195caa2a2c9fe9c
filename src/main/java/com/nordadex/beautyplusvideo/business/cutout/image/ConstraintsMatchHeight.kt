/*
 * Constrains a view to span the parent horizontally and rest on its bottom; unlike
 * ConstraintsFixedHeight, it sets width to matchParent and leaves height untouched.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * 宽度占满父级的设置
 */
internal object ConstraintsMatchHeight : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // 将当前视图的起始位置与父级的左侧对齐
            start.linkTo(parent.start)
            //将当前视图的结束位置，与父级的结束位置对齐
            end.linkTo(parent.end)
            //底部与父级底部对齐
            bottom.linkTo(parent.bottom)
            width = Dimension.matchParent

        }
    }
}
