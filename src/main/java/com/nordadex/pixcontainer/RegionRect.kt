package com.nordadex.pixcontainer

import android.graphics.Matrix
import android.graphics.RectF

/**
 * The largest rect of this rect's aspect ratio that fits centred in region, as the canvas frame
 * sits in the padded container bounds.
 */
fun RectF.calculateRegionRect(region: RectF): RectF {
    val result = RectF(this)
    if (isEmpty || region.isEmpty) return result
    Matrix().apply { setRectToRect(this@calculateRegionRect, region, Matrix.ScaleToFit.CENTER) }.mapRect(result)
    return result
}
