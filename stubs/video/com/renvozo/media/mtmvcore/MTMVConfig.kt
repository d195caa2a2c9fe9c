// Stand-in for the native timeline engine's global configuration (com.renvozo.media.mtmvcore.MTMVConfig):
// static settings kept in memory so the code's reads see what it wrote; nothing reaches a renderer.
package com.renvozo.media.mtmvcore

import android.content.Context
import android.content.res.AssetManager

/**
 * Holds the configuration as in-memory static state: the adsorb, alpha-premultiply and
 * cached-frame setters ignore their arguments, and of what the other setters store, only
 * performance monitoring, MV size, the selected track id and the output settings can be read back;
 * the selected track id stays -1, as only its reset writes it.
 */
object MTMVConfig {
    /** Receives the app's log lines at their level, when set. */
    fun interface JavaLogCallback {
        fun injectLogfunc(level: Int, message: String?)
    }

    @JvmField var sJavaLogCallback: JavaLogCallback? = null

    private var context: Context? = null
    private var assetManager: AssetManager? = null
    private var logLevel = 4
    private var mvWidth = 0
    private var mvHeight = 0
    private var screenMvWidth = 0
    private var screenMvHeight = 0
    private var performanceMonitor = false
    private var gestureTouchFlags = 0L
    private val touchEventFlags = LinkedHashSet<String>()
    private var selectedListenerTrackId = -1

    /** Output settings a save reads: frame rate, bitrates, codec and profile (-1 = engine default). */
    @JvmStatic var outputFrameRate = 30f
    @JvmStatic var outputVideoBitrate = -1L
    @JvmStatic var outputVideoCodec = -1
    @JvmStatic var outputVideoProfile = -1
    @JvmStatic var outputAudioBitrate = -1L

    @JvmStatic fun setContext(context: Context?) { this.context = context }
    @JvmStatic fun setAssetManager(assets: AssetManager?) { assetManager = assets }
    @JvmStatic fun setLogLevel(level: Int) { logLevel = level }
    @JvmStatic fun setEnableImageAlphaPremultiplied(enable: Boolean) {}
    @JvmStatic fun setEnableCleanPlayerCachedFrame(enable: Boolean) {}
    @JvmStatic fun setEnablePerformanceMonitor(enable: Boolean) { performanceMonitor = enable }
    @JvmStatic fun getEnablePerformanceMonitor(): Boolean = performanceMonitor
    @JvmStatic fun setEnableGestureTouchFlags(flags: Long) { gestureTouchFlags = flags }
    @JvmStatic fun getMVSizeWidth(): Int = mvWidth
    @JvmStatic fun getMVSizeHeight(): Int = mvHeight
    @JvmStatic fun setMVSize(width: Int, height: Int) { mvWidth = width; mvHeight = height }
    @JvmStatic fun setScreenMVSize(width: Int, height: Int) { screenMvWidth = width; screenMvHeight = height }
    @JvmStatic fun setMTLayerMoveAdsorb(enable: Boolean, threshold: Float, spacing: Float) {}
    @JvmStatic fun setMTLayerAdsorbDatumLines(lines: FloatArray?) {}
    @JvmStatic fun setMTLayerRotateAdsorb(enable: Boolean, threshold: Float, step: Float) {}
    @JvmStatic fun setMTLayerAdsorbDatumAngles(angles: FloatArray?) {}
    @JvmStatic fun setMTLayerMarginAdsorb(enable: Boolean, threshold: Float, spacing: Float) {}
    @JvmStatic fun setMTLayerMarginAdsorbDatumLines(lines: FloatArray?) {}
    @JvmStatic fun removeTouchEventFlags() { touchEventFlags.clear() }
    @JvmStatic fun addTouchEventFlag(flag: String) { touchEventFlags.add(flag) }
    @JvmStatic fun getSelectedListenerTrackID(): Int = selectedListenerTrackId
    @JvmStatic fun resetEventDispatcherSelectedListener() { selectedListenerTrackId = -1 }
    @JvmStatic fun setVideoOutputFrameRate(rate: Float) { outputFrameRate = rate }
    @JvmStatic fun setVideoOutputBitrate(bitrate: Long) { outputVideoBitrate = bitrate }
    @JvmStatic fun setVideoOutputCodec(codec: Int) { outputVideoCodec = codec }
    @JvmStatic fun setVideoOutputProfile(profile: Int) { outputVideoProfile = profile }
    @JvmStatic fun setAudioOutputBitrate(bitrate: Long) { outputAudioBitrate = bitrate }
}
