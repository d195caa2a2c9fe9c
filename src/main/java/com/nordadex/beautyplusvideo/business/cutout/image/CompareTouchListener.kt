/*
 * Turns touches on the compare button into a held-down state, setting isCompare and notifying the
 * callback on press and release.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import android.view.MotionEvent
import androidx.compose.runtime.MutableState

internal class CompareTouchListener(
    private val onCompareBtnPressed: (Boolean) -> Unit,
    private val isCompare: MutableState<Boolean>,
) :
    (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //按下对比按钮
                isCompare.value = true
                onCompareBtnPressed(true)
            }

            MotionEvent.ACTION_UP -> {
                //抬起对比按钮
                isCompare.value = false
                onCompareBtnPressed(false)
            }
        }
        // Returns true for every event, moves and other unhandled actions included, so the touch
        // stays with this listener.
        return true
    }
}
