// Stand-in: the video engine's point model (com.renvozo.library.mtmediakit.model.PointF), which the
// tree lacks; only the member CommonUtils2.toModelPoints calls (built from an android.graphics.PointF).
package com.renvozo.library.mtmediakit.model

class PointF(val x: Float, val y: Float) {
    constructor(point: android.graphics.PointF) : this(point.x, point.y)
}
