package com.nordadex.uikit.seek

import android.graphics.Canvas

/** One layer drawn on an [XSeekBar] after its track, in the order of [XSeekBar.drawParts]. */
abstract class XSeekPart(protected val seekBar: XSeekBar) {
    abstract fun draw(canvas: Canvas)
}
