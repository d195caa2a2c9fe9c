/*
 * Defines what each editing mode must supply to the canvas controller: gesture callbacks (tap,
 * scroll start, move, end and cancel), preparation with a frame-output callback, undo, redo,
 * release and bitmap export. The controller forwards gestures only while enabled is true. It also
 * injects the undo and redo flows into whichever mode is current. Stroke and magnifier layers are
 * built lazily from the environment's application context.
 */
package com.nordadex.beautyplusvideo.pixengine

import android.graphics.Bitmap
import android.view.MotionEvent
import app.framepreview.FramePreviewLayer
import app.framepreview.StrokeLayer
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseEffectMode(val peEnvironment: PEEnvironment) {

    val environment: PEEnvironment get() = peEnvironment

    /**
     * Created on first access, with the cursor hidden and the stroke drawn.
     */
    val paintLayer by lazy {
        StrokeLayer(peEnvironment.appContext).apply {
            showCursor = false
            showStroke = true
        }
    }

    val magnifierLayer by lazy {
        FramePreviewLayer(peEnvironment.appContext)
    }

    var enabled = true

    var undoFlow: MutableStateFlow<Boolean>? = null

    var redoFlow: MutableStateFlow<Boolean>? = null

    abstract fun onTap(event: MotionEvent)

    open fun onScrollMove(startEvent: MotionEvent, moveEvent: MotionEvent) {}

    abstract fun onScrollEnd(endEvent: MotionEvent)

    open fun onPrepare() {}

    abstract fun prepare(callback: ((Int, Int, Int) -> Unit)?)

    abstract fun onScrollStart(event: MotionEvent)

    abstract fun onScrollCancel()

    abstract fun undo()

    abstract fun release()

    abstract fun redo()

    open fun onBitmapChanged(bitmap: Bitmap) {

    }

    abstract fun isActive(): Boolean

    abstract suspend fun exportBitmap(keepHighRes: Boolean): Bitmap?
}
