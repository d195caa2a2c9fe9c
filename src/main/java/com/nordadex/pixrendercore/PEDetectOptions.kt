package com.nordadex.pixrendercore

/**
 * The handle is not kept. init makes both native calls and discards their results.
 */
class PEDetectOptions(instance: Long) {
    private external fun nGetAiEngineDetectOption(nativeInstance: Long): Long

    private external fun nGetRealPhotoDetectOption(nativeInstance: Long): Long

    init {
        nGetAiEngineDetectOption(instance)
        nGetRealPhotoDetectOption(instance)
    }
}
