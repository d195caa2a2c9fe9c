package com.google.android.exoplayer2.source.hls

import com.nordadex.pixcontainer.GestureDispatcher

/**
 * The long-press task of PixEngine's GestureDispatcher, posted when a finger goes down and removed
 * when it lifts, moves away or a second finger comes: still running after the timeout, the press
 * is a long press, so it is no longer a tap.
 */
class LongPressTask(private val dispatcher: GestureDispatcher, private val id: Int) : Runnable {
    override fun run() {
        val downEvent = dispatcher.currentDownEvent ?: return
        dispatcher.alwaysInTapRegion = false
        dispatcher.tapGestureListeners.toList().forEach { it.onLongPress(downEvent) }
    }
}
