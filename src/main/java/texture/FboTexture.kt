package texture

import android.opengl.GLES20

/**
 * A GL texture with the framebuffer it is attached to, as SubLayerFrame creates for the canvas
 * background image. release() must run on the GL thread that created them.
 */
class FboTexture(val textureId: Int, val frameBufferId: Int) {

    fun release() {
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        GLES20.glDeleteFramebuffers(1, intArrayOf(frameBufferId), 0)
    }
}
