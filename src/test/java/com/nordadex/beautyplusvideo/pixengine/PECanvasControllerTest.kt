/*
 * Drives PECanvasController through a real PECanvasContainer laid out at 100×100 and checks the
 * painted mask, the undo and redo flows and what captureBitmap returns. Each canvas test calls
 * start, sends touches with drag and settles between steps, because work passes between the main
 * looper and the queue behind controller.environment. The last two tests build an EglThread by
 * hand to check the surface lock and a task handed over while the thread starts.
 */
package com.nordadex.beautyplusvideo.pixengine

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.foundation.gestures.ApplicationHolder
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.pixengine.mode.eliminate.PEEliminateStateHolder
import com.nordadex.beautyplusvideo.pixengine.mode.segment.PESegmentMode
import com.nordadex.beautyplusvideo.pixengine.mode.segment.PESegmentStateHolder
import com.nordadex.pixcontainer.PECanvasContainer
import egl.AddWindowSurfaceTask
import egl.EglCore
import egl.EglThread
import egl.RenderSurface
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The cutout and eraser screens' path: a container, its controller, an image and a mode, then touches. */
@RunWith(BvTestRunner::class)
class PECanvasControllerTest {

    /**
     * Kotlin runs init blocks and property initializers in source order, so both holders are set
     * before the container and controller below are built.
     */
    init {
        // What AppInitializer and PixEngineInitializer set at start; neither is yet started in tests.
        App.context = RuntimeEnvironment.getApplication()
        ApplicationHolder.application = RuntimeEnvironment.getApplication()
    }

    private val container = PECanvasContainer(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 100, 100) }
    private val controller = PECanvasController(container, container.context)
    private val canUndo = MutableStateFlow(false)
    private val canRedo = MutableStateFlow(false)

    private fun image(color: Int) = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** Lets the main-thread collectors and the render thread's queue run out. */
    private fun settle() = repeat(3) {
        shadowOf(Looper.getMainLooper()).idle()
        // The latch trips once the render side reaches this action; the 10 s wait fails the test
        // instead of hanging it.
        val done = CountDownLatch(1)
        controller.environment.postAction { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // Idling again lets main-thread collectors handle what the render side posted; three
        // rounds allow for results that cross threads more than once.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun drag(x0: Float, x1: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0).also {
            container.dispatchTouchEvent(it); it.recycle()
        }
        send(MotionEvent.ACTION_DOWN, x0)
        // For drag(10f, 90f, 50f) the moves go to x = 50 and then 90, and the up repeats 90.
        send(MotionEvent.ACTION_MOVE, (x0 + x1) / 2)
        send(MotionEvent.ACTION_MOVE, x1)
        send(MotionEvent.ACTION_UP, x1)
        settle()
    }

    private fun start(mode: PECanvasController.EffectMode, source: Bitmap) {
        controller.setBitmap(source)
        controller.setMode(mode)
        controller.setRedoFlow(canRedo)
        controller.setUndoFlow(canUndo)
        settle()
    }

    @Test
    fun brushEraseUndoRedoAndCutOut() {
        val holder = PESegmentStateHolder(MainScope())
        holder.isProcessing.value = true
        start(PECanvasController.EffectMode.SegmentListener(holder), image(Color.BLUE))
        // The test expects a SegmentListener to leave a PESegmentMode in currentMode; a mask red
        // value of 255 counts as painted.
        val params = (controller.currentMode as PESegmentMode).params
        fun masked(x: Int, y: Int) = Color.red(params.currentMaskImage.getPixel(x, y)) == 255

        // A stroke along y = 50 from x = 10 to 90 marks its centre, while (50, 10), 40 px off the
        // line, stays clear.
        drag(10f, 90f, 50f)
        assertTrue(masked(50, 50))
        assertFalse(masked(50, 10))
        assertTrue(canUndo.value)

        // With isEnabled off, the next short stroke clears (50, 50) but leaves (15, 50) from the
        // first stroke.
        holder.isEnabled.value = false
        settle()
        drag(45f, 55f, 50f)
        assertFalse(masked(50, 50))
        assertTrue(masked(15, 50))

        // In this flow destroyMode takes back the clearing stroke and sets canRedo, and resetMode
        // brings the clearing back.
        controller.destroyMode()
        settle()
        assertTrue(masked(50, 50))
        assertTrue(canRedo.value)
        controller.resetMode()
        settle()
        assertFalse(masked(50, 50))

        // The cutout keeps the source blue where the mask is painted and is transparent both where
        // it was cleared and where nothing was painted.
        val cutout = runBlocking { controller.captureBitmap(false) }
        assertNotNull(cutout)
        assertEquals(Color.BLUE, cutout!!.getPixel(15, 50))
        assertEquals(0, Color.alpha(cutout.getPixel(50, 50)))
        assertEquals(0, Color.alpha(cutout.getPixel(50, 10)))
    }

    @Test
    fun eliminateFillsThePaintedObjectFromAroundIt() {
        val source = image(Color.WHITE)
        // The black 9×9 square at 46..54 lies under the stroke from x = 40 to 60 at y = 50.
        for (x in 46..54) for (y in 46..54) source.setPixel(x, y, Color.BLACK)
        start(PECanvasController.EffectMode.EliminateListener(PEEliminateStateHolder(MainScope())), source)

        drag(40f, 60f, 50f)

        val result = runBlocking { controller.captureBitmap(false) }!!
        assertEquals(Color.WHITE, result.getPixel(50, 50))
        assertEquals(Color.WHITE, result.getPixel(5, 5))
        assertTrue(canUndo.value)
    }

    @Test
    fun paddingSetBeforeLayoutLeavesTheContentMatrixUsable() {
        val fresh = PECanvasContainer(RuntimeEnvironment.getApplication())
        // as the magic background screen does: its paddings are set before the view is laid out
        fresh.canvasPaddingTop = 0f
        fresh.canvasPaddingLeft = 0f
        fresh.layout(0, 0, 100, 100)
        // Work the container posts while laying out runs within this second; afterwards no matrix
        // value may be NaN or infinite.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(fresh.contentMatrix.values.all { it.isFinite() })
    }

    /** The canvas's surface joins the EGL thread's list under the lock that removeWindowSurface takes on the UI thread. */
    @Test
    fun anAddedSurfaceWaitsWhileTheListIsLocked() {
        val thread = EglThread().apply { eglCore = EglCore(null, 2) }
        val add = Thread(AddWindowSurfaceTask(thread, RenderSurface(SurfaceTexture(0))))
        synchronized(thread.surfaceLock) {
            add.start()
            // With surfaceLock held, the add task is still blocked after 500 ms, so the list stays
            // empty.
            add.join(500)
            assertTrue(thread.windowSurfaces.isEmpty())
        }
        add.join(10_000)
        assertEquals(1, thread.windowSurfaces.size)
    }

    /** A task given as the EGL thread starts, after its caller found no handler, runs on the thread. */
    @Test
    fun aTaskGivenWhileTheThreadStartsRuns() {
        val thread = EglThread()
        val drained = CountDownLatch(1)
        val ran = CountDownLatch(1)
        // This list's add starts the thread and waits up to 2 s for the thread to clear pending
        // tasks, so the task arrives after that drain.
        thread.pendingTasks = object : LinkedList<Runnable>() {
            override fun add(element: Runnable): Boolean {
                // the thread starts between the caller's look at the handler and its add
                thread.start()
                drained.await(2, TimeUnit.SECONDS)
                return super.add(element)
            }

            override fun clear() {
                super.clear()
                drained.countDown()
            }
        }
        // The task must still run within 10 s; the finally block quits the looper so the thread
        // ends either way.
        thread.runOnThread { ran.countDown() }
        try {
            assertTrue(ran.await(10, TimeUnit.SECONDS))
        } finally {
            thread.looper?.quit()
        }
    }
}
