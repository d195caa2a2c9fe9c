package com.renvozo.library.mtmediakit.widget

import android.animation.ValueAnimator
import android.view.MotionEvent
import com.nordadex.beautyplusvideo.BvTestRunner
import com.renvozo.library.mtmediakit.widget.constants.GestureAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** Compare before/after: the clip is fitted into the view, and a zoom or move reports the scale and offset. */
@RunWith(BvTestRunner::class)
class RepairCompareWrapViewTest {
    @Test
    fun layoutFitsTheClipAndATransformReportsItsScaleAndOffsetWhenItsAnimationEnds() {
        val reports = mutableListOf<List<Any?>>()
        val config = RepairCompareWrapView.RepairConfig().apply { pointerIdFirst = 1920; pointerIdSecond = 1080 }
        val view = RepairCompareWrapView(RuntimeEnvironment.getApplication()).apply {
            this.config = config
            listener = object : RepairCompareWrapView.TransformListener {
                override fun onTransformChanged(action: GestureAction?, scale: Float, x: Float, y: Float) {
                    reports += listOf(action, scale, x, y)
                }
            }
            layout(0, 0, 1000, 1000)
        }
        // A 16:9 clip in a square view fills its width and is centred: 1000 x 562.5.
        assertEquals(0.21875f, config.leftTop.y, 1e-4f)
        assertEquals(0.5f, config.pivot.x, 1e-4f)

        view.applyTransform(2f, 10f, 0f)
        TransformAnimatorListener(view, config).onAnimationEnd(ValueAnimator.ofFloat(0f, 1f), false)

        val end = reports.last()
        assertEquals(GestureAction.END, end[0])
        assertEquals(2f, end[1] as Float, 1e-4f)
        assertEquals(10f, end[2] as Float, 1e-3f)
    }

    @Test
    fun aZoomedClipDraggedAsideKeepsItsZoomAndOffsetWhenTheViewIsLaidOutAgain() {
        val reports = mutableListOf<List<Float>>()
        val view = RepairCompareWrapView(RuntimeEnvironment.getApplication()).apply {
            config = RepairCompareWrapView.RepairConfig().apply { pointerIdFirst = 1000; pointerIdSecond = 1000 }
            listener = object : RepairCompareWrapView.TransformListener {
                override fun onTransformChanged(action: GestureAction?, scale: Float, x: Float, y: Float) {
                    reports += listOf(scale, x, y)
                }
            }
            layout(0, 0, 1000, 1000)
        }
        view.applyTransform(2f, 0f, 0f)
        // a finger drags the zoomed clip 100 px to the right
        view.onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 500f, 500f, 0))
        view.onTouchEvent(MotionEvent.obtain(0L, 50L, MotionEvent.ACTION_MOVE, 600f, 500f, 0))
        // the screen turns: the clip stays zoomed twice and 100 px right of the centre
        view.layout(0, 0, 800, 1000)

        val (scale, x, y) = reports.last()
        assertEquals(2f, scale, 1e-4f)
        assertEquals(100f, x, 1e-3f)
        assertEquals(0f, y, 1e-3f)
        assertEquals(500f, view.centerArray[0], 1e-3f)
    }
}
