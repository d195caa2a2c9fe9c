/*
 * Holds a native pipeline handle and adds or removes effect parameter objects by their native
 * handles. Both operations do nothing while nativePipeline is 0. A pipeline whose handle was never
 * set, or was set to 0, therefore ignores the calls instead of passing 0 to the library. Adding
 * goes through the static addParams, while removal is an instance method.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

class PEPipeline(
        internal var nativePipeline: Long
) {

    companion object {
        @JvmStatic
        fun addParams(pipeline: PEPipeline, params: PEBaseParams) {
            if (pipeline.nativePipeline != 0L) {
                // Only the pipeline handle is guarded, and a params object whose handle is 0 is
                // still forwarded.
                pipeline.nAddParams(pipeline.nativePipeline, params.nativeInstance, -1)
            }
        }
    }

    private fun nAddParams(instance: Long, paramsInstance: Long, index: Int) = PixEffectCoreLibrary.pipelineAdd(instance, paramsInstance)
    private fun nRemoveParams(instance: Long, paramsInstance: Long) = PixEffectCoreLibrary.pipelineRemove(instance, paramsInstance)

    fun removeParams(params: PEBaseParams) {
        if (nativePipeline == 0L) return
        // Removal matches by the params' current handle, so it targets the native object that
        // handle refers to.
        nRemoveParams(nativePipeline, params.nativeInstance)
    }
}
