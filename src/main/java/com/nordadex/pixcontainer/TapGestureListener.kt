package com.nordadex.pixcontainer

import android.view.MotionEvent

/**
 * Subclass and override only the callbacks needed; every default does nothing.
 */
open class TapGestureListener : PixLayer() {
    open fun onSingleTapUp(downEvent: MotionEvent, upEvent: MotionEvent) {}
    open fun onShowPress(downEvent: MotionEvent) {}
    open fun onLongPress(downEvent: MotionEvent) {}

}
