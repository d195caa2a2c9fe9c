/*
 * Base layer for tap gestures: an active flag plus empty down, pointer, tap-up, show-press,
 * long-press and cancel callbacks for subclasses to override.
 */
package com.nordadex.pixcontainer

import android.view.MotionEvent

open class TapGestureListener : PixLayer() {
    var isActive = false
    open fun onDown(downEvent: MotionEvent) {}
    open fun onCancel() {}
    open fun onPointerDown(event: MotionEvent) {}
    open fun onPointerUp(event: MotionEvent) {}
    open fun onSingleTapUp(downEvent: MotionEvent, upEvent: MotionEvent) {}
    open fun onShowPress(downEvent: MotionEvent) {}
    open fun onLongPress(downEvent: MotionEvent) {}

}
