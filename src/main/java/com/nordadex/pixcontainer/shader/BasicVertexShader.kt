/*
 * Vertex shader that passes positions straight to gl_Position and forwards texture coordinates to
 * the fragment stage. bindLocations must run on the linked program before bindData. On its first
 * call, bindData builds native float buffers from params, defaulting to FullViewQuad's arrays, and
 * points the position and textureCoordinates attributes at them.
 */
package com.nordadex.pixcontainer.shader

import android.opengl.GLES20
import androidx.compose.foundation.FullViewQuad
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class BasicVertexShader :BaseShader(GLES20.GL_VERTEX_SHADER){
    val params = VertexParams()
    private var positionHandle:Int = 0
    private var texCoordHandle:Int = 0

    /**
     * Later calls reuse the existing buffers, so editing vertexCoords or texCoords after the first
     * draw has no effect unless the matching buffer is set back to null.
     */
    override fun bindData() {
        // Buffers are filled only once, when they are first created
        params.vertexBuffer?: let {
            if(params.vertexCoords == null){
                params.vertexCoords = FullViewQuad.positions
            }

            // Four bytes per float, so an 8-float array needs 32 bytes; native byte order lets GL
            // read the floats correctly.
            params.vertexBuffer = ByteBuffer.allocateDirect(params.vertexCoords!!.size * 4).run {
                order(ByteOrder.nativeOrder())
                asFloatBuffer()
            }
            params.vertexBuffer?.run {
                if(params.vertexCoords == null){
                    params.vertexCoords = FullViewQuad.positions
                }

                put(params.vertexCoords)
                // Rewinds to the start so GL reads from the first float, not from where put
                // stopped.
                position(0)
            }
        }



        // Pass in the position information
        GLES20.glVertexAttribPointer(positionHandle, 2,
            GLES20.GL_FLOAT, false,
            8, params.vertexBuffer)

        // The call above reads 2 floats per vertex with an 8-byte stride, that is, tightly packed
        // pairs; the attribute must also be enabled, or GL uses a constant value instead of the
        // buffer.
        GLES20.glEnableVertexAttribArray(positionHandle)

        params.texBuffer?: let {
            if(params.texCoords == null){
                params.texCoords = FullViewQuad.texCoords
            }

            params.texBuffer =  ByteBuffer.allocateDirect(params.texCoords!!.size * 4).run {
                order(ByteOrder.nativeOrder())
                asFloatBuffer()
            }
            params.texBuffer?.run {
                if(params.texCoords == null){
                    params.texCoords = FullViewQuad.texCoords
                }
                put(params.texCoords)
                position(0)
            }
        }


        // Same layout as the positions, so texCoords must hold one pair per vertex, in the same
        // vertex order.
        GLES20.glVertexAttribPointer(texCoordHandle, 2,
            GLES20.GL_FLOAT, false,
            8, params.texBuffer)
        GLES20.glEnableVertexAttribArray(texCoordHandle)
    }

    override fun getSource(): String {
        return """attribute vec4 position;
attribute vec2 textureCoordinates;

varying vec2 v_textureCoordinates;

void main()
{
    gl_Position =position;
    v_textureCoordinates = textureCoordinates;
}"""
    }

    override fun bindLocations(program: Int) {
        // The names must match the attributes in getSource; GL returns -1 for a name that is not
        // an active attribute.
        positionHandle = GLES20.glGetAttribLocation(program,"position")
        texCoordHandle = GLES20.glGetAttribLocation(program,"textureCoordinates")
    }

    class VertexParams{
        var vertexBuffer:FloatBuffer? = null
        var texBuffer:FloatBuffer? = null

        var vertexCoords:FloatArray? = null
        var texCoords:FloatArray? = null
    }
}
