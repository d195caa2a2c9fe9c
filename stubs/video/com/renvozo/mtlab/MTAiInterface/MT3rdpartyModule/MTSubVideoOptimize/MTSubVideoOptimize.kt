// Stand-in for the AI engine's video quality detector (MTSubVideoOptimize, a native model): the detection models
// are absent, so it finds nothing to repair: 16 zero flags (night x2, colour, noise x3, enhance x3, frame,
// resolution x3, anti-shake x3), one per level its callers read.
package com.renvozo.mtlab.MTAiInterface.MT3rdpartyModule.MTSubVideoOptimize

import android.content.Context
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage

class MTSubVideoOptimize(
    val isEnable: Boolean,
    val inputWidth: Int,
    val inputHeight: Int,
    val streamMode: Int,
    val useGpu: Boolean,
    val threshold: Float,
    val context: Context,
) {
    fun run(first: MTAiEngineImage?, second: MTAiEngineImage?, third: MTAiEngineImage?, modelDir: String): IntArray =
        IntArray(16)
}
