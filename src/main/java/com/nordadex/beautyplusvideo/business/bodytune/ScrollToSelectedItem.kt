/*
 * Scrolls to the first item that passes isSelect and fails isAsh. If that item is visible, it is
 * animated to the viewport's centre. If it is off-screen, animateScrollToItem aligns it to the
 * start. If no item matches, nothing scrolls.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToSelectedItem(
    bodyTunes: List<BodyTuneEnum>,
    buttonAllType: BodyTuneButtonAllType,
    lazyListState: LazyListState
) {
    // 滚动到选择项
    val index = bodyTunes.indexOfFirst {
        it.isSelect(buttonAllType) && !it.isAsh(buttonAllType)
    }
    if (index != -1) {
        val itemInfo =
            lazyListState.layoutInfo.visibleItemsInfo.find { itemInfo -> itemInfo.index == index }
        if (itemInfo != null) {
            val viewCenter = lazyListState.layoutInfo.viewportEndOffset / 2
            val itemCenter = itemInfo.offset + itemInfo.size / 2
            // For a viewport end of 1080 and an item at offset 900 with size 200, the item centre
            // is 1000. 1000 minus 540 gives a scroll of 460px forward, and a negative result
            // scrolls back.
            val scrollDistance = itemCenter - viewCenter
            lazyListState.animateScrollBy(scrollDistance.toFloat())
        } else {
            lazyListState.animateScrollToItem(index)
        }
    }
}
