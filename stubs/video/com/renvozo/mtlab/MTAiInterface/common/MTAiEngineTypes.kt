// Stand-ins for the native AI engine's frame, options and results (com.renvozo.mtlab.MTAiInterface.common).
package com.renvozo.mtlab.MTAiInterface.common

import android.graphics.PointF
import android.graphics.RectF
import com.renvozo.mtlab.MTAiInterface.MTFaceModule

class MTAiEngineFrame {
    var firstFrame: Boolean = false
    var captureFrame: Boolean = false
    var colorImage: MTAiEngineImage? = null
}

class MTAiEngineEnableOption {
    var faceOption: MTFaceModule.MTFaceOption? = null
}

/** A face found: its box and landmark points in the image's pixels. */
class MTFace(val faceBounds: RectF, val facePoints: List<PointF>)

class MTFaceResult {
    val faces: MutableList<Any> = ArrayList()
}

class MTAiEngineResult {
    var faceResult: MTFaceResult? = null
}
