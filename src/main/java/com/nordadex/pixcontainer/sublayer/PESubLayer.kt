/*
 * Base for a layer that owns one content view, built lazily by createView on first access to
 * layerView, and is told of container, size, frame and matrix changes; only applyContentMatrix has
 * a default body.
 */
package com.nordadex.pixcontainer.sublayer

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import com.nordadex.pixcontainer.PECanvasContainer
import com.nordadex.pixcontainer.utils.PEMatrix

abstract class PESubLayer(val context: Context) {

    // 上层容器，对view进行配置
    var container: PECanvasContainer? = null

    // 当为SubLayer时，LayerView为每一个SubLayer的内容视图，由SubLayer自由定义
    val layerView: View by lazy {
        createView()
    }

    /**
     * 初始化绘制视图
     */
    abstract fun createView(): View


    /**
     * 给entry配置Image的变化矩阵
     */
    open fun applyContentMatrix(contentMatrix: PEMatrix) {
        // Pivot at the top-left so scale and translation act like the matrix, e.g. scale 2 with
        // translate (10,0) puts content point (5,0) at (20,0).
        layerView.pivotX = 0.0f
        layerView.pivotY = 0.0f
        layerView.scaleX = contentMatrix.scaleX
        layerView.scaleY = contentMatrix.scaleY
        layerView.translationX = contentMatrix.values[Matrix.MTRANS_X]
        layerView.translationY = contentMatrix.values[Matrix.MTRANS_Y]
    }

    /**
     * 当SubLayer的宽高发生变化时进行调用，此处在GPU环境下，Texture为绘制对象的纹理Id
     */
    open fun onSizeChanged(texture: Int, width: Int, height: Int) {

    }

    open fun onAttachContainer(container: PECanvasContainer) {

    }

    open fun onFrameChanged(frame: RectF) {

    }

}
