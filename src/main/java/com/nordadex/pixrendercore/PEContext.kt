package com.nordadex.pixrendercore

import android.content.Context
import com.renvozo.mtsoloader.MTSoloader

class PEContext {

    private external fun nCreate(): Long

    val nativeContext: Long

    /**
     * Load failures are only printed, so construction carries on. If a library is missing, nCreate
     * then fails with UnsatisfiedLinkError.
     */
    init {
        try {
            MTSoloader.loadLibrary("ARKernelInterface")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        try {
            MTSoloader.loadLibrary("PixEngine-RenderCore")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        nativeContext = nCreate()
        // The wrapper is discarded. Only the native lookups its init makes take effect.
        PEDetectOptions(nGetDetectOptions(nativeContext))
    }

    private external fun nGetDetectOptions(nativeContext: Long): Long

    private external fun nSetContext(nativeContext: Long, context: Context)

    private external fun nSetCachePath(nativeContext: Long, path: String)

    private external fun nSetLogFilePath(nativeContext: Long, path: String)

    fun configure(context: Context) {
        nSetContext(nativeContext, context)
        // getExternalFilesDir returns null when external storage is unavailable, and an empty path
        // is passed in that case.
        nSetCachePath(nativeContext, context.getExternalFilesDir("PixEngine")?.absolutePath ?: "")
        nSetLogFilePath(
            nativeContext,
            context.getExternalFilesDir("PixEngine/PIX_CONTEXT_LOG")?.absolutePath ?: ""
        )
    }

    private external fun nRelease(nativeInstance: Long)

    /**
     * nativeContext keeps its value after release, so no method may be called afterwards.
     */
    fun release() {
        nRelease(nativeContext)
    }

    private external fun nSetEnableTimeLog(nativeInstance: Long, value: Boolean)

    fun enableTimeLog() {
        nSetEnableTimeLog(nativeContext, true)
    }

    private external fun nSetLogLevel(nativeInstance: Long, value: Int)

    fun setLogLevel(value: PELogLevelEnum) {
        nSetLogLevel(nativeContext, value.id)
    }

    private external fun nSetLogMode(nativeInstance: Long, value: Int)

    fun setLogMode(value: PELogModeEnum) {
        nSetLogMode(nativeContext, value.id)
    }

    companion object
}
