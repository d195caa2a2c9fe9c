/*
 * Base layer with one empty onTap callback taking down and up events.
 */
package com.nordadex.pixcontainer

import android.view.MotionEvent

open class TapUpListener : PixLayer() {
    open fun onTap(downEvent: MotionEvent, upEvent: MotionEvent) {}
}
