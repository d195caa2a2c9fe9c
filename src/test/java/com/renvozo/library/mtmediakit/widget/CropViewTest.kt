package com.renvozo.library.mtmediakit.widget

import android.view.MotionEvent
import com.nordadex.beautyplusvideo.BvTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** Crop rect editor: a touch-down picks the corner or edge of the rect under the finger. */
@RunWith(BvTestRunner::class)
class CropViewTest {
    // a 2:1 rect in a 1000 x 1000 view: 0,250 to 1000,750
    private val view = CropView(RuntimeEnvironment.getApplication()).apply {
        layout(0, 0, 1000, 1000)
        setTargetAspectRatio(2f)
    }

    private fun down(x: Float, y: Float) = view.onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0))

    @Test
    fun aTouchNearTheLeftTopCornerPicksThatCorner() {
        down(5f, 255f)
        assertEquals(0, view.touchedArea)
    }

    @Test
    fun aTouchOnTheTopEdgePicksThatEdge() {
        down(500f, 252f)
        assertEquals(10, view.touchedArea)
    }
}
