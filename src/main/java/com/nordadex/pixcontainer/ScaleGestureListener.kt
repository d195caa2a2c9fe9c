/*
 * Base layer for pinch scaling; onScale receives a factor and focus point.
 */
package com.nordadex.pixcontainer

import android.graphics.PointF

open class ScaleGestureListener : PixLayer() {
    open fun onScale(scaleFactor:Float,focus:PointF){
    }

}
