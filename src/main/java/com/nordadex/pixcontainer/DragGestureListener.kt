/*
 * Base layer for drags: it holds enable and progress flags and an allowed pointer range, with
 * empty start, move, end and cancel callbacks for subclasses to override.
 */
package com.nordadex.pixcontainer

import android.view.MotionEvent

open class DragGestureListener : PixLayer(){

    var enabled = false
    var isActive = false
    var hasStarted = false
    var startImmediately = false
    var minPointers = 1
    var maxPointers = 1

    /**
     * Both bounds are inclusive; the defaults of 1 and 1 accept single-pointer events only.
     */
    fun matchesPointerCount(pointerCount:Int):Boolean{
        return pointerCount <= maxPointers && pointerCount >= minPointers
    }

    open fun onDrag(startEvent: MotionEvent, moveEvent: MotionEvent, movedX: Float, movedY: Float){}

    open fun onDragStart(startEvent: MotionEvent){}
    open fun onDragEnd(startEvent: MotionEvent, endEvent: MotionEvent){}
    open fun onCancel(){}
}
