package com.nordadex.beautyplusvideo.garsario

import android.graphics.Matrix

/**
 * A placement matrix and the values read from it: fill [matrix] (e.g. with MatrixUtils' centre crop), then
 * updateMatrixFloat() makes scaleX, scaleY, translateX and translateY its current scale and offset.
 */
class MatrixBox {
    val matrix = Matrix()
    private val values = FloatArray(9)
    var scaleX = 1f
        private set
    var scaleY = 1f
        private set
    var translateX = 0f
        private set
    var translateY = 0f
        private set

    fun updateMatrixFloat() {
        matrix.getValues(values)
        scaleX = values[Matrix.MSCALE_X]
        scaleY = values[Matrix.MSCALE_Y]
        translateX = values[Matrix.MTRANS_X]
        translateY = values[Matrix.MTRANS_Y]
    }
}
