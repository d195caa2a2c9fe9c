// Stand-in for the native AI engine (com.renvozo.mtlab.MTAiInterface MeituAiEngine, MTFaceModule, and the common
// frame/option/result types): modules are registered by id with their options and a run returns a result per
// enabled module. No detector model runs here: a face run finds the faces of standin.vision.PictureRules in the frame's
// pixels (a connected skin-toned area of a reasonable size and shape with darker eyes, its box and landmark points
// placed by proportion); a picture without one finds none.
package com.renvozo.mtlab.MTAiInterface

import android.content.Context
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineResult
import com.renvozo.mtlab.MTAiInterface.common.MTFace
import com.renvozo.mtlab.MTAiInterface.common.MTFaceResult
import standin.vision.PictureRules

class MeituAiEngine(context: Context?, val mode: Int) {
    private val modules = LinkedHashMap<Int, Any>()
    var modelDirectory: String? = null
        private set

    fun setModelDirectory(directory: String) {
        modelDirectory = directory
    }

    fun registerModule(module: Int, option: Any): Int {
        modules[module] = option
        return 0
    }

    fun unregisterModule(module: Int): Int {
        modules.remove(module)
        return 0
    }

    /** Runs the enabled, registered modules on the frame: a face run (module 0) yields the faces found in its image. */
    fun run(frame: MTAiEngineFrame, option: MTAiEngineEnableOption): MTAiEngineResult {
        val result = MTAiEngineResult()
        val image = frame.colorImage
        if (modules.containsKey(0) && option.faceOption != null && image != null) {
            result.faceResult = MTFaceResult().apply {
                image.bitmap?.let { b -> PictureRules.faces(b).mapTo(faces) { MTFace(it.box, it.points) } }
            }
        }
        return result
    }
}

class MTFaceModule {
    class MTFaceOption {
        var option: Long = 0L
    }
}
