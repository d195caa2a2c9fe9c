/*
 * Draws the thumb at the bar's thumbOffset, centred vertically, reading the bar at each draw so it
 * follows progress without a listener of its own.
 */
package com.nordadex.uikit.seek

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/** The round thumb at the current progress, with an indicator ring in [thumbIndicatorPaint]. */
class XSeekThumbPart(seekBar: XSeekBar) : XSeekPart(seekBar) {
    /**
     * Starts at 0, so nothing shows until a radius is set.
     */
    var thumbRadius = 0f
        set(value) {
            field = value
            seekBar.invalidate()
        }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    val thumbIndicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val x = seekBar.thumbOffset
        val y = seekBar.height / 2f
        // The indicator, 1.25 times the radius, is drawn first so the thumb covers its middle and
        // only a ring shows.
        if (seekBar.enableThumbIndicator) canvas.drawCircle(x, y, thumbRadius * 1.25f, thumbIndicatorPaint)
        canvas.drawCircle(x, y, thumbRadius, thumbPaint)
    }
}
