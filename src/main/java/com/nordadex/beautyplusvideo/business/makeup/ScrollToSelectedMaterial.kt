/*
 * Scrolls a lazy list to the selected makeup material: centred at once if visible, otherwise
 * animated into view.
 */
package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState

import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity

/**
 * 滚动到当前选中的妆容素材
 *
 * 若素材可见，则将其滚动到列表中心；否则滚动到该素材所在位置
 *
 * @param materials 妆容素材列表
 * @param materialSelectId 当前选中的素材 ID
 * @param lazyListState 列表状态
 */
suspend fun scrollToSelectedMaterial(
    materials: List<MakeUpEntity>,
    materialSelectId: String,
    lazyListState: LazyListState
) {
    val destinationIndex = materials.indexOfFirst {
        it.mId == materialSelectId
    }

    // No match, including an empty list, leaves the list as is.
    if (destinationIndex == -1) {
        return
    }

    val info = lazyListState.layoutInfo.visibleItemsInfo.find {
        it.index == destinationIndex
    }

    if (info != null) {
        // E.g. viewport end 1080 gives centre 540; an item at 700 of size 200 has centre 800, so
        // scrolling by 260 centres it.
        val center = lazyListState.layoutInfo.viewportEndOffset / 2
        val childCenter = info.offset + info.size / 2
        lazyListState.scrollBy((childCenter - center).toFloat())
    } else {
        lazyListState.animateScrollToItem(destinationIndex)
    }
}
