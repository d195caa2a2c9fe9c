package com.nordadex.pixcontainer.sublayer

import android.content.Context
import android.view.View
import com.nordadex.pixcontainer.utils.PEMatrix

/**
 * Sublayer whose view is a SubLayerFrame rendered through the container's EGL thread.
 */
class GLSubLayer(context: Context) : PESubLayer(context) {

    // the sub layer view to render(drawn by opengl)
    val frameView: SubLayerFrame
        get() = layerView as SubLayerFrame

    /**
     * Read only in createView, so changing it after layerView is first accessed has no effect.
     */
    var useSurfaceView : Boolean = true

    /** Set when the layer is the container's own image layer, attached with the EGL provider. */
    var forceInit = false

    override fun createView(): View {
        // If there is no container or EGL thread at first access, the frame never gets a render
        // view.
        return SubLayerFrame(context).also { frame ->
            container?.eglProvider?.eglThread?.let { frame.addRenderView(it,useSurfaceView) }
        }
    }

    override fun applyContentMatrix(contentMatrix: PEMatrix) {
        frameView.setMatrix(contentMatrix)
        // A task is posted after storing the matrix, since it is only read while drawing.
        container?.eglProvider?.eglThread?.postTask()
    }

    override fun onSizeChanged(texture: Int, width: Int, height: Int) {
        // width and height are the texture's pixel size. A texture of -1 or a zero size makes the
        // frame skip content.
        frameView.also {
            it.drawTexture = texture
            it.drawTextureWidth = width
            it.drawTextureHeight = height
        }
    }

}
