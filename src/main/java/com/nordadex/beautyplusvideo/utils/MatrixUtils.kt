/*
 * Builds a center-crop transform that scales an iw×ih image to cover a vw×vh view, centers it and
 * crops the overflow. Any zero size returns the matrix unchanged.
 */
package com.nordadex.beautyplusvideo.utils

import android.graphics.Matrix

object MatrixUtils {

    fun generateCenterCropMatrix(vw : Int, vh : Int, iw : Int, ih : Int, matrix : Matrix = Matrix()) : Matrix {
        // 输入异常
        if (vw == 0 || vh == 0 || iw == 0 || ih == 0) {
            return matrix
        }
        var scale = 0f
        var tx = 0f
        var ty = 0f
        // Example: a 100x100 view with a 200x100 image gives 10000 < 20000, so scale = 1 and tx =
        // -50, trimming 50 px per side.
        if (vw * ih < vh * iw) { // 切左右
            scale = vh / (ih * 1f)
            tx = (vw - iw * scale) * 0.5f
        } else { // 切上下
            scale = vw / (iw * 1f)
            ty = (vh - ih * scale) * 0.5f
        }

        matrix.postScale(scale, scale)
        matrix.postTranslate(tx, ty)

        return matrix
    }
}
