/*
 * Wraps MTSubVideoOptimize, which is built once from the input size, stream mode and enable flag.
 * It is then run on up to three frames against the asset model path, and its IntArray result is
 * returned.
 */
package com.nordadex.beautyplusvideo.garsario

import android.content.Context

import com.renvozo.mtlab.MTAiInterface.MT3rdpartyModule.MTSubVideoOptimize.MTSubVideoOptimize
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage

class VideoOptimizer(context: Context, inputWidth: Int, inputHeight: Int, streamMode: Int, isEnable: Boolean) {
    val optimizer: MTSubVideoOptimize

    init {
        // The engine is created eagerly in init, so it exists before optimize or any direct use of
        // optimizer.
        optimizer =
            MTSubVideoOptimize(isEnable, inputWidth, inputHeight, streamMode, true, 0f, context)
    }

    // Up to three frames are used; missing ones are passed as null
    fun optimize(vararg images: MTAiEngineImage): IntArray = optimizer.run(images.getOrNull(0), images.getOrNull(1), images.getOrNull(2), "/android_asset/MTAiModel");
}
