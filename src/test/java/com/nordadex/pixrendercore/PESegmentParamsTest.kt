/*
 * Drives the segment and eliminate params on a bare PEFrame, without any view: a 40×40 image,
 * params attached with setSingleParams, and strokes sent straight to gestureDeliver along y = 20.
 * The mask test paints, erases, undoes and redoes; the render test calls process with the mask
 * hidden and shown; the last test reads the engine's handle table by reflection to check that
 * releasing params frees their native objects.
 */
package com.nordadex.pixrendercore

import android.graphics.Bitmap
import android.graphics.Color
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class PESegmentParamsTest {

    private val frame = PEFrame(PEContext())
    private val params = PESegmentParams()

    private fun setUp(color: Int) {
        frame.setupWithImageData(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })
        frame.setSingleParams(params)
        params.brushModel.setPaintSize(10f)
        params.brushModel.setEraserSize(10f)
    }

    /**
     * One start, one move to x1 and an end; stroke(20f, 20f) is thus a single dab at (20, 20).
     */
    private fun stroke(x0: Float, x1: Float) = params.gestureDeliver.run {
        touchStart(x0, 20f); touchMove(x1, 20f); touchEnd(x1, 20f)
    }

    private fun masked(x: Int, y: Int) = Color.red(params.currentMaskImage.getPixel(x, y)) == 255

    @Test
    fun brushPaintsEraserRemovesAndUndoRedoStep() {
        setUp(Color.RED)
        stroke(5f, 35f)
        assertTrue(masked(20, 20))
        // (20, 5) lies 15 px off the line and stays clear.
        assertFalse(masked(20, 5))

        params.brushModel.setEraser(true)
        stroke(20f, 20f)
        assertFalse(masked(20, 20))
        // The eraser dab clears (20, 20) while (8, 20), 12 px away on the painted line, stays
        // marked.
        assertTrue(masked(8, 20))

        params.gestureDeliver.undo()
        assertTrue(masked(20, 20))
        assertTrue(params.gestureDeliver.canRedo())
        params.gestureDeliver.redo()
        assertFalse(masked(20, 20))
    }

    @Test
    fun hiddenMaskCutsOutTheImageAndShownMaskTintsIt() {
        setUp(Color.BLUE)
        stroke(5f, 35f)
        params.maskModel.setShowMask(false)
        frame.process()
        val cutout = frame.image.bitmap
        assertEquals(Color.BLUE, cutout.getPixel(20, 20))
        assertEquals(0, Color.alpha(cutout.getPixel(20, 2)))

        params.maskModel.setMaskColorR(1f); params.maskModel.setMaskColorG(0f)
        params.maskModel.setMaskColorB(0f); params.maskModel.setMaskAlpha(0.5f)
        params.maskModel.setShowMask(true)
        frame.process()
        val tinted = frame.image.bitmap.getPixel(20, 20)
        // Half alpha of full red gives 255 × 0.5 = 127.5, which the test expects as 128.
        assertEquals(128, Color.red(tinted))
        // Outside the stroke the shown mask leaves the original blue, whereas the hidden mask made
        // it transparent.
        assertEquals(Color.BLUE, frame.image.bitmap.getPixel(20, 2))
    }

    @Test
    fun eliminateFillsThePaintedObjectFromItsSurroundings() {
        val image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        for (x in 18..22) for (y in 18..22) image.setPixel(x, y, Color.BLACK)
        frame.setupWithImageData(image)
        val overlay = PEOverlayMaskParams()
        frame.setSingleParams(overlay)
        overlay.manualEffectParams = PEEliminateParams()
        overlay.maskModel.setShowMask(false)
        overlay.brushModel.setPaintSize(12f)
        // A tap at (20, 20), start then end with no move, paints over the 5×5 black square at
        // 18..22.
        overlay.gestureDeliver.run { touchStart(20f, 20f); touchEnd(20f, 20f) }
        frame.process()
        assertEquals(Color.WHITE, frame.image.bitmap.getPixel(20, 20))
        assertTrue(overlay.gestureDeliver.canUndo())
    }

    /** The engine's live objects, read from its handle table. */
    private fun liveHandles(): Set<Long> = PixEffectCoreLibrary::class.java.getDeclaredField("table")
        .apply { isAccessible = true }.get(PixEffectCoreLibrary).let { (it as Map<*, *>).keys.map { k -> k as Long }.toSet() }

    @Test
    fun bodyParamsAndTheirCopyLeaveNoNativeObjectAfterRelease() {
        // Handles alive before the test, such as the frame's, are subtracted so only leaks from
        // body and copy count.
        val before = liveHandles()
        val body = PEBeautyBodyParams()
        val copy = body.deepCopy(true)
        body.release()
        copy.release()
        assertEquals(emptySet<Long>(), liveHandles() - before)
    }
}
