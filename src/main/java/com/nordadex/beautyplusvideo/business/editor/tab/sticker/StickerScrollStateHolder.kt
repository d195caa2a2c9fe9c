/*
 * Remembers the selected sticker group and the index and offset of both the group list and one
 * sticker grid.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.sticker

import com.nordadex.beautyplusvideo.basic.BasicStateHolder

class StickerScrollStateHolder : BasicStateHolder() {

    var selectGroup = 0

    /**
     * 贴纸分组列表滚动状态
     */
    var groupScrollState =
        ScrollState(0, 0)

    /**
     * 某一个贴纸列表滚动状态
     */
    var gridScrollState =
        ScrollState(0, 0)

    /**
     * Returns to group 0 with both lists at index 0 and offset 0, using new ScrollState objects.
     */
    fun reset() {
        selectGroup = 0
        groupScrollState =
            ScrollState(0, 0)
        gridScrollState =
            ScrollState(0, 0)
    }

    data class ScrollState(
        var index: Int = 0,
        var offset: Int = 0
    )
}
