/*
 * Sets up a native rendering context by loading two native libraries, creating a context handle
 * and then letting configure, the logging setters and release act on that handle through
 * PixEffectCoreLibrary. A library load failure is only printed, so construction goes on to nCreate
 * even if a load threw.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

import android.content.Context
import com.renvozo.mtsoloader.MTSoloader

class PEContext {

    private fun nCreate(): Long = PixEffectCoreLibrary.contextCreate()

    /**
     * Assigned once in init, and every method below passes this same value.
     */
    val nativeContext: Long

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
        // Builds a PEDetectOptions from the handle returned for this context and keeps no
        // reference to it; only its init runs.
        PEDetectOptions(nGetDetectOptions(nativeContext))
    }

    private fun nGetDetectOptions(nativeContext: Long): Long = PixEffectCoreLibrary.detectOptions(nativeContext)

    private fun nSetContext(nativeContext: Long, context: Context) = PixEffectCoreLibrary.contextSetAndroidContext(nativeContext, context)

    private fun nSetCachePath(nativeContext: Long, path: String) = PixEffectCoreLibrary.contextSet(nativeContext, "cachePath", path)

    private fun nSetLogFilePath(nativeContext: Long, path: String) = PixEffectCoreLibrary.contextSet(nativeContext, "logFilePath", path)

    fun configure(context: Context) {
        nSetContext(nativeContext, context)
        // When getExternalFilesDir returns null, the elvis operator falls back to an empty string
        // instead of skipping the call.
        nSetCachePath(nativeContext, context.getExternalFilesDir("PixEngine")?.absolutePath ?: "")
        nSetLogFilePath(
            nativeContext,
            context.getExternalFilesDir("PixEngine/PIX_CONTEXT_LOG")?.absolutePath ?: ""
        )
    }

    private fun nRelease(nativeInstance: Long) = PixEffectCoreLibrary.release(nativeInstance)

    fun release() {
        nRelease(nativeContext)
    }

    private fun nSetEnableTimeLog(nativeInstance: Long, value: Boolean) = PixEffectCoreLibrary.contextSet(nativeInstance, "timeLog", value)

    fun enableTimeLog() {
        nSetEnableTimeLog(nativeContext, true)
    }

    private fun nSetLogLevel(nativeInstance: Long, value: Int) = PixEffectCoreLibrary.contextSet(nativeInstance, "logLevel", value)

    fun setLogLevel(value: PELogLevelEnum) {
        // Passes the enum's id to native code, not the enum itself; setLogMode does the same.
        nSetLogLevel(nativeContext, value.id)
    }

    private fun nSetLogMode(nativeInstance: Long, value: Int) = PixEffectCoreLibrary.contextSet(nativeInstance, "logMode", value)

    fun setLogMode(value: PELogModeEnum) {
        nSetLogMode(nativeContext, value.id)
    }

    companion object
}
