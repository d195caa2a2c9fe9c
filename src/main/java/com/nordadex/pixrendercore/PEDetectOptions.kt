/*
 * Calls PixEffectCoreLibrary.detectOptions twice on the given handle during construction and keeps
 * neither result, so the object holds no state.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

class PEDetectOptions(instance: Long) {
    private fun nGetAiEngineDetectOption(nativeInstance: Long): Long = PixEffectCoreLibrary.detectOptions(nativeInstance)

    private fun nGetRealPhotoDetectOption(nativeInstance: Long): Long = PixEffectCoreLibrary.detectOptions(nativeInstance)

    init {
        nGetAiEngineDetectOption(instance)
        nGetRealPhotoDetectOption(instance)
    }
}
