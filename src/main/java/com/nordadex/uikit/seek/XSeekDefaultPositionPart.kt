/*
 * Draws a dot at each stored progress value, placed with the bar's offsetOf and sized by its
 * trackHeight so the dots match the track.
 */
package com.nordadex.uikit.seek

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/** Small marks on the track at the default progress values. */
class XSeekDefaultPositionPart(seekBar: XSeekBar) : XSeekPart(seekBar) {
    private val positions = ArrayList<Int>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    /**
     * Replaces the whole list; values outside the range are kept and drawn beyond the track ends.
     */
    fun setDefaultPositions(values: List<Int>) {
        positions.clear()
        positions.addAll(values)
        seekBar.invalidate()
    }

    override fun draw(canvas: Canvas) {
        val y = seekBar.height / 2f
        positions.forEach { canvas.drawCircle(seekBar.offsetOf(it), y, seekBar.trackHeight, paint) }
    }
}
