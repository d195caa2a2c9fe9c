// Stand-ins for the native AI engine's frame, options and results (com.renvozo.mtlab.MTAiInterface.common).
package com.renvozo.mtlab.MTAiInterface.common

import com.renvozo.mtlab.MTAiInterface.MTFaceModule

class MTAiEngineFrame {
    var firstFrame: Boolean = false
    var captureFrame: Boolean = false
    var colorImage: MTAiEngineImage? = null
}

class MTAiEngineEnableOption {
    var faceOption: MTFaceModule.MTFaceOption? = null
}

class MTFaceResult {
    val faces: MutableList<Any> = ArrayList()
}

class MTAiEngineResult {
    var faceResult: MTFaceResult? = null
}
