/*
 * A frame layout that holds one EGL-backed child view and passes itself to that child as draw
 * listener and lifecycle hub. Each frame clears to glBackgroundColor, runs the optional background
 * program, draws the optional background texture, then draws drawTexture sized to fit the viewport
 * and moved and scaled by the matrix last given to setMatrix. GL objects are made in
 * setGLBackgroundBitmap and onSurfaceCreated and freed in onRelease, so these calls need the GL
 * context current.
 */
package com.nordadex.pixcontainer.sublayer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.FullViewQuad
import com.nordadex.pixcontainer.calculateRegionRect
import texture.FboTexture
import com.nordadex.pixcontainer.shader.ShaderLayer
import com.nordadex.pixcontainer.shader.ShaderProgram
import com.nordadex.pixcontainer.shader.TextureFragmentShader
import com.nordadex.pixcontainer.shader.TransformVertexShader
import com.nordadex.pixcontainer.utils.PEMatrix
import egl.DrawFrameListener
import egl.EglThread
import egl.PlayerListenerHub
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * 作用是让Shader渲染添加Gravity属性
 */
class SubLayerFrame(mContext: Context) : FrameLayout(mContext), PlayerListenerHub,
    DrawFrameListener {

    /**
     * Set and freed by setGLBackgroundBitmap; when non-null it is drawn before drawTexture.
     */
    public var backgroundTexture: FboTexture? = null

    public var glBackgroundProgram: ShaderProgram<*, *>? = null
    set(value) {
        // Releases the program being replaced, so the frame owns whatever is assigned; null frees
        // the current one with no successor.
        field?.release()
        field = value
    }

    /**
     * Texture to draw on top; -1, or a width or height of 0, makes onDrawFrame stop after the
     * background.
     */
    public var drawTexture: Int = -1
    public var drawTextureWidth = 0
    public var drawTextureHeight = 0

    private val shaderHolder = ShaderLayer()
    /**
     * Content transform set by setMatrix; its translation is read as viewport pixels.
     */
    private var matrix = PEMatrix()
    /**
     * Packed as 0xAARRGGBB; the default is opaque light grey.
     */
    var glBackgroundColor = 0xfff4f4f4.toInt()

    override fun onDrawFrame(width: Int, height: Int) {
        // Binds the default framebuffer so drawing reaches the window surface rather than any FBO
        // left bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, width, height)
        //绘制背景颜色
        GLES20.glClearColor(
            ((0x00ff0000 and glBackgroundColor) ushr 16) / 255f,
            ((0x0000ff00 and glBackgroundColor) ushr 8) / 255f,
            ((0x000000ff and glBackgroundColor)) / 255f,
            ((-0x1000000 and glBackgroundColor) ushr 24) / 255f
        )
        // The clear colour above takes each 0xAARRGGBB channel shifted down and divided by 255,
        // e.g. 0xf4 gives about 0.957.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        //绘制背景
        glBackgroundProgram?.let {
            // Links lazily on the first frame that has a program, since linking needs the GL
            // context.
            if (!it.isLinked) {
                it.link()
            }
            // Passes the viewport size every frame so the program follows surface resizes.
            it.onViewportChanged(width, height)
            it.draw()
        }
        //渲染背景图，若无则不渲染
        backgroundTexture?.run {
            (shaderHolder.vertexShader as TransformVertexShader).params.also {
                // The background uses the unscaled quad and, once matrix is cleared below, no
                // transform.
                it.vertexCoords = FullViewQuad.positions
            }
            (shaderHolder.fragmentShader as TextureFragmentShader).params.also {
                it.textureId = this.textureId
            }
            (shaderHolder.vertexShader as TransformVertexShader).params.also {
                // All three params are set each time because shaderHolder is shared with the
                // drawTexture pass below, which leaves its own values behind.
                it.matrix = null
            }
            shaderHolder.draw()
        }

        if (drawTexture == -1 || drawTextureWidth == 0 || drawTextureHeight == 0) {
            return
        }

        // enable blend for entry
        GLES20.glEnable(GLES20.GL_BLEND)
        // Colour uses straight alpha blending while destination alpha becomes src +
        // dst*(1-srcAlpha), so the layer composites over the background.
        GLES20.glBlendFuncSeparate(
            GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
            GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA
        )

        val positions = FullViewQuad.positions
        val left_bg = 0f
        val top_bg = 0f
        val right_bg = width.toFloat()
        val bottom_bg = height.toFloat()
        val src = RectF(0f, 0f, drawTextureWidth.toFloat(), drawTextureHeight.toFloat())
        val bg = RectF(left_bg, top_bg, right_bg, bottom_bg)
        // translate to fit view
        val dest = src.calculateRegionRect(bg)
        // Shrinks the quad by the ratio of dest to viewport per axis, e.g. a 1000x500 viewport
        // with a 500x500 dest gives scaleX 2 and scaleY 1, halving x coordinates.
        val scaleX_vertex = right_bg / dest.width()
        val scaleY_vertex = bottom_bg / dest.height()
        // Only the first eight values, four x,y pairs, of the quad are taken.
        val fitPositions = floatArrayOf(
            positions[0] / scaleX_vertex,
            positions[1] / scaleY_vertex,
            positions[2] / scaleX_vertex,
            positions[3] / scaleY_vertex,
            positions[4] / scaleX_vertex,
            positions[5] / scaleY_vertex,
            positions[6] / scaleX_vertex,
            positions[7] / scaleY_vertex
        )

        (shaderHolder.vertexShader as TransformVertexShader).params.also {
            it.vertexCoords = fitPositions
        }

        // These shadow the frame's width and height and hold the dest size in whole pixels.
        val width = dest.width().roundToInt()
        val height = dest.height().roundToInt()

        val matrixArray = FloatArray(16)
        Matrix.setIdentityM(matrixArray, 0)

        // 汇集多重matrix
        val fm = PEMatrix(matrix.matrix)
        // fm is built from the content matrix and wrapped between translates by the viewport
        // centre, the inverse post-concatenated and the forward one pre-concatenated, so its
        // translation is taken relative to the centre, where the NDC origin lies.
        var pc = PEMatrix()
        val centerX = right_bg / 2f
        val centerY = bottom_bg / 2f
        pc.postTranslate(centerX, centerY)
        val inverted = pc.inverted()
        fm.matrix.postConcat(inverted.matrix)
        // Refreshes fm.values after fm.matrix was changed directly, since values are read below.
        fm.matrix.getValues(fm.values)

        pc = PEMatrix()
        pc.postTranslate(centerX, centerY)
        fm.preConcat(pc)

        val values = fm.values
        // The larger ratio of rounded dest size to viewport, e.g. dest 500x500 in 1000x500 gives
        // max(0.5, 1) = 1.
        val envelopScale = max(width / right_bg, height / bottom_bg)
        // Only MSCALE_X is read, so both axes get the same scale and any y-scale or skew in the
        // matrix has no effect.
        val scale = values[android.graphics.Matrix.MSCALE_X] * envelopScale
        // Pixels become NDC offsets by dividing by the viewport size and doubling; y is negated
        // because view y runs down and GL y up, e.g. 250 px in a 500 px high view gives ty -1.
        val tx = values[android.graphics.Matrix.MTRANS_X] / right_bg * 2f
        val ty = -values[android.graphics.Matrix.MTRANS_Y] / bottom_bg * 2f
        // Translate then scale on identity yields v' = t + s*v, so vertices scale about the quad
        // origin before being offset.
        Matrix.translateM(matrixArray, 0, tx, ty, 1f)
        Matrix.scaleM(matrixArray, 0, scale, scale, 1f)

        (shaderHolder.fragmentShader as TextureFragmentShader).params.also {
            it.textureId = drawTexture
        }

        (shaderHolder.vertexShader as TransformVertexShader).params.also {
            it.matrix = matrixArray
        }
        shaderHolder.draw()

        // Blending is switched off so the next frame's background passes draw unblended.
        GLES20.glDisable(GLES20.GL_BLEND)

    }

    /**
     * 设置背景图的Bitmap
     * 以bitmap生成纹理Id为启动点
     */
    fun setGLBackgroundBitmap(bitmap: Bitmap?) {
        // free old texture if any
        backgroundTexture?.release()
        backgroundTexture = null

        // A null or recycled bitmap leaves the background cleared.
        if (bitmap == null || bitmap.isRecycled) {
            return
        }
        // gen texture from bitmap
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
        // Linear filtering with edges clamped; no mipmaps are generated.
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat()
        )
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        // create framebuffer for material
        val frameBuffers = IntArray(1)
        // Attaches the texture to a new framebuffer so both are kept and freed together as an
        // FboTexture.
        GLES20.glGenFramebuffers(1, frameBuffers, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0])
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, textures[0], 0
        )
        val status: Int = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        // An incomplete framebuffer is only logged; the texture is still stored and drawn.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.e("TextureHelper", "initFBO failed, status: $status")
        }
        // Restores the default framebuffer so later draws are not redirected into this one.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        backgroundTexture =
            FboTexture(textures[0], frameBuffers[0])
    }

    override fun onSurfaceCreated() {
        // Links the shared shader once a GL surface exists so it is ready for onDrawFrame.
        shaderHolder.link()
    }

    override fun onRelease() {
        // Frees all GL objects this frame owns: shader, background texture and background program.
        shaderHolder.release()

        backgroundTexture?.release()
        backgroundTexture = null

        // The setter releases the current program.
        glBackgroundProgram = null

    }

    /**
     * 添加GL渲染视图
     */
    fun addRenderView(eglThread: EglThread,useSurfaceView : Boolean) {
        // This frame serves as draw listener, which the surface callbacks install as each
        // RenderSurface's renderer, and as lifecycle hub.
        val view = if (useSurfaceView) {
            EglSurfaceView(context, this, this).apply {
                // Assigning eglThread queues the lifecycle task and installs the surface
                // callbacks.
                this.eglThread = eglThread
            }
        } else {
            EglTextureView(context, this, this).apply {
                this.eglThread = eglThread
                // Non-opaque so transparent GL output shows what lies beneath.
                isOpaque = false
            }
        }
        // Fills the frame, so the GL surface size follows the frame.
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setMatrix(m: PEMatrix) {
        // Read by the next onDrawFrame; GLSubLayer posts a task to the EGL thread after calling
        // this.
        matrix.setFrom(m)
    }

}
