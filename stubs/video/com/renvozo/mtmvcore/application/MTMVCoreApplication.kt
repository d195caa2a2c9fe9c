// Stand-in for the native engine's application singleton (com.renvozo.mtmvcore.application.MTMVCoreApplication):
// ours, owning the one player and detection service; "offscreen thread" work runs on the caller's thread here, a
// save's on the main looper after the call. Its offscreen read-back hands back a picture's timeline as that picture.
package com.renvozo.mtmvcore.application

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.media.ExifInterface
import com.renvozo.media.mtmvcore.MTSpriteTrack
import com.renvozo.media.mtmvcore.MTDetectionService
import com.renvozo.media.mtmvcore.WeakTrackEventListener
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

open class MTMVCoreApplication : app.render.RenderHandler(), offscreen.GLTarget {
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
    /** The engine's last performance sample (read when performance monitoring is on): the stand-in takes none. */
    fun getPerformanceData(): com.renvozo.media.mtmvcore.MTPerformanceData? = null
    /** Whether the engine was readied for a save (prepareSave(true)) whose offscreen work has not yet been handed on. */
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
    /** Reads back the offscreen frame at [width] x [height]. No effects are drawn: a picture's timeline gives its
     * picture (its first media, decoded, turned by its file's orientation and its track's angle, scaled to the size);
     * any other timeline gives a blank frame. */
    fun readPixels(width: Int, height: Int): Bitmap {
        val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val track = player.firstMedia() as? MTSpriteTrack ?: return frame
        val path = track.getPath()
        val picture = track.bitmap ?: BitmapFactory.decodeFile(path) ?: return frame
        val orientation = runCatching { ExifInterface(path!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) }.getOrDefault(0)
        val turn = Matrix().apply { setRotate(track.getRotateAngle() + (EXIF_TURNS[orientation] ?: 0)) }
        val turned = RectF(0f, 0f, picture.width.toFloat(), picture.height.toFloat()).also { turn.mapRect(it) }
        turn.postConcat(Matrix().apply { setRectToRect(turned, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.FILL) })
        Canvas(frame).drawBitmap(picture, turn, Paint(Paint.FILTER_BITMAP_FLAG))
        return frame
    }
    fun getRenderRequests(): Int = renderRequests
    /** Runs the task on the calling thread (there is no offscreen GL thread here); the first one after prepareSave(true)
     * (a save's cover frame, which starts the save) is posted to the main looper, so that, as from the engine's own
     * thread, the save's end is reported after the call that began it returned. */
    fun runRunnableInOffscreenThread(runnable: Runnable) {
        if (!isSavePrepared) return runnable.run()
        isSavePrepared = false
        android.os.Handler(android.os.Looper.getMainLooper()).post(runnable)
    }
    fun <T> syncRunCallableInOffscreenThread(callable: Callable<T>): T = callable.call()

    // The render handler side: the GL view's listeners and the sizes it reports are kept; nothing is drawn.
    private val toggleListeners = ArrayList<com.renvozo.mtmvcore.backend.android.ToggleRenderViewListener>()
    @JvmField var surfaceWidth = 0
    @JvmField var surfaceHeight = 0
    @JvmField var resetFboRequested = false
    override fun addToggleRenderViewListener(listener: com.renvozo.mtmvcore.backend.android.ToggleRenderViewListener) { toggleListeners.add(listener) }
    override fun removeToggleRenderViewListener(listener: com.renvozo.mtmvcore.backend.android.ToggleRenderViewListener) { toggleListeners.remove(listener) }
    override fun create(width: Int, height: Int) { surfaceWidth = width; surfaceHeight = height }
    override fun resize(width: Int, height: Int) { surfaceWidth = width; surfaceHeight = height }
    override fun render() { renderRequests++ }
    override fun touchDown(pointer: Int, x: Float, y: Float) {}
    override fun touchUp(pointer: Int, x: Float, y: Float) {}
    override fun touchMove(pointers: IntArray, x: FloatArray, y: FloatArray) {}
    override fun touchCancel(pointers: IntArray, x: FloatArray, y: FloatArray) {}
    override fun requestResetFboInOffscreenGlEnv(z: Boolean) { resetFboRequested = z }
    override fun handleSingleTap(pointer: Int, x: Float, y: Float) {}
    override fun handleDoubleTap(pointer: Int, x: Float, y: Float) {}
    override fun handleLongPress(pointer: Int, x: Float, y: Float) {}
    override fun handlePinch(pointer: Int, scale: Float) {}
    override fun handleRotation(pointer: Int, angle: Float) {}
    override fun handlePan(pointer: Int, x1: Float, y1: Float, x2: Float, y2: Float) {}
    override fun isBackgroundSaving(): Boolean = isBackgroundSaving

    // The offscreen target side: the ids the offscreen thread hands in are kept (0 = no frame yet).
    private var textureId = 0
    private var frameBufferId = 0
    private var eglContext: javax.microedition.khronos.egl.EGLContext? = null
    private var eglDelegate: EGLContextDelegate? = null
    override fun initOpenGLImplement(fboTextureWidth: Int, fboTextureHeight: Int, eglContext: javax.microedition.khronos.egl.EGLContext?) { this.eglContext = eglContext }
    override fun setTextureId(textureId: Int) { this.textureId = textureId }
    override fun reset() { textureId = 0; frameBufferId = 0 }
    override fun getTextureId(): Int = textureId
    override fun setFrameBufferId(frameBufferId: Int) { this.frameBufferId = frameBufferId }
    override fun setEGLContext(egl: javax.microedition.khronos.egl.EGLContext?, context: android.opengl.EGLContext?) { eglContext = egl }
    override fun getEGLContext(): javax.microedition.khronos.egl.EGLContext? = eglContext
    override fun setEGLDelegate(delegate: EGLContextDelegate?) { eglDelegate = delegate }

    companion object {
        private val INSTANCE = MTMVCoreApplication()
        /** Degrees each EXIF orientation turns its picture by. */
        private val EXIF_TURNS = mapOf(ExifInterface.ORIENTATION_ROTATE_90 to 90, ExifInterface.ORIENTATION_ROTATE_180 to 180,
            ExifInterface.ORIENTATION_ROTATE_270 to 270)
        @JvmStatic fun getInstance(): MTMVCoreApplication = INSTANCE
    }
}

/** Stand-in for the engine's shared-EGL-context delegate type. */
interface EGLContextDelegate
