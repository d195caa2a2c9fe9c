// Stand-in for the gesture geometry helper the touch helper names (transform.QuadTransformHelper, missing
// from the tree): the rotation, in degrees, of the line through two pointers between their start and
// current positions, and the ratio of its length now to its length at the start.
package transform

object QuadTransformHelper {
    @JvmStatic
    fun calculateRotationAngle(
        startX1: Float, startY1: Float, startX2: Float, startY2: Float,
        currentX1: Float, currentY1: Float, currentX2: Float, currentY2: Float
    ): Float {
        val start = Math.atan2((startY2 - startY1).toDouble(), (startX2 - startX1).toDouble())
        val current = Math.atan2((currentY2 - currentY1).toDouble(), (currentX2 - currentX1).toDouble())
        var degrees = Math.toDegrees(current - start)
        if (degrees > 180) degrees -= 360
        if (degrees < -180) degrees += 360
        return degrees.toFloat()
    }

    @JvmStatic
    fun calculateScale(
        startX1: Float, startY1: Float, startX2: Float, startY2: Float,
        currentX1: Float, currentY1: Float, currentX2: Float, currentY2: Float
    ): Float {
        val start = Math.hypot((startX2 - startX1).toDouble(), (startY2 - startY1).toDouble())
        val current = Math.hypot((currentX2 - currentX1).toDouble(), (currentY2 - currentY1).toDouble())
        return if (start == 0.0) 1f else (current / start).toFloat()
    }
}
