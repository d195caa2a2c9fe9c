// Stand-in for the native engine's application singleton (com.renvozo.mtmvcore.application.MTMVCoreApplication):
// owns the one player and detection service; "offscreen thread" work runs on the caller's thread here.
package com.renvozo.mtmvcore.application

import android.content.Context
import com.renvozo.media.mtmvcore.MTDetectionService
import com.renvozo.media.mtmvcore.WeakTrackEventListener
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

open class MTMVCoreApplication {
    private var renderRequests = 0
    /** Listener of engine lifecycle events; the media manager registers itself. */
    interface p_2

    private val player = MTMVPlayer()
    private val detectionService = MTDetectionService()
    private var listener: p_2? = null
    private var eventListener = WeakReference<WeakTrackEventListener>(null)
    private var context: Context? = null
    private val backgroundColor = FloatArray(3)

    /** No save runs in the background here. */
    @JvmField var isBackgroundSaving = false

    fun setListener(listener: p_2?) { this.listener = listener }
    fun attemptInitAllResource(context: Context?, eglContext: Any?) { this.context = context?.applicationContext }
    fun getWeakRefPlayer(): WeakReference<MTMVPlayer> = WeakReference(player)
    fun getDetectionService(): MTDetectionService = detectionService
    fun setBackgroundColor(r: Float, g: Float, b: Float) {
        backgroundColor[0] = r; backgroundColor[1] = g; backgroundColor[2] = b
    }
    fun setWeakEventListener(listener: WeakTrackEventListener?) { eventListener = WeakReference(listener) }
    fun isInOffscreenThread(): Boolean = false
    /** Whether the engine was readied for a save (prepareSave(true)) rather than for preview. */
    var isSavePrepared = false
        private set
    fun prepareSave(save: Boolean) { isSavePrepared = save }
    /** Frees the engine's resources at shut-down: the player's timeline and the detection jobs; the context is dropped. */
    fun destroyAllResource() {
        player.stopAndRelease(true)
        detectionService.release()
        context = null
    }
    /** Draws one frame: nothing is drawn here, so it only counts the request. */
    fun actionRender() { renderRequests++ }
    fun getRenderRequests(): Int = renderRequests
    /** Runs the task on the calling thread (there is no offscreen GL thread here). */
    fun runRunnableInOffscreenThread(runnable: Runnable) { runnable.run() }
    fun <T> syncRunCallableInOffscreenThread(callable: Callable<T>): T = callable.call()

    companion object {
        private val INSTANCE = MTMVCoreApplication()
        @JvmStatic fun getInstance(): MTMVCoreApplication = INSTANCE
    }
}

/** Stand-in for the engine's shared-EGL-context delegate type. */
interface EGLContextDelegate
