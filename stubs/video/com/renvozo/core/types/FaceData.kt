// Stand-in for the native face detection result (com.renvozo.core.types.FaceData): no detector runs here,
// so it holds the faces it is given (none by default).
package com.renvozo.core.types

import android.graphics.PointF
import java.util.ArrayList

class FaceData @JvmOverloads constructor(
    private val detectWidth: Int = 0,
    private val detectHeight: Int = 0,
    private val landmarks: List<List<PointF>> = emptyList()
) {
    fun nativeInstance(): Long = if (landmarks.isEmpty()) 0L else System.identityHashCode(this).toLong()
    fun getFaceCount(): Int = landmarks.size
    fun getDetectWidth(): Int = detectWidth
    fun getDetectHeight(): Int = detectHeight

    /** Landmarks of face [index] as ratios of the detect size; [type] is kept for the caller's form. */
    fun getFaceLandmarkRatio(index: Int, type: Int): ArrayList<PointF>? {
        val points = landmarks.getOrNull(index) ?: return null
        if (detectWidth <= 0 || detectHeight <= 0) return ArrayList(points)
        return points.mapTo(ArrayList()) { PointF(it.x / detectWidth, it.y / detectHeight) }
    }
}
