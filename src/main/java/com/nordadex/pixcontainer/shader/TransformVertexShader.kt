/*
 * Vertex shader that multiplies each position by a 4x4 matrix and forwards texture coordinates.
 * bindData creates native buffers once, sized from params' arrays or FullViewQuad's, but copies
 * the arrays into them on every call. It then binds both attributes and uploads params.matrix,
 * which defaults to identity. bindLocations must run on the linked program first.
 */
package com.nordadex.pixcontainer.shader

import android.opengl.GLES20
import android.opengl.Matrix
import androidx.compose.foundation.FullViewQuad
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class TransformVertexShader(val params :TransformParams = TransformParams()): BaseShader(GLES20.GL_VERTEX_SHADER) {
    private var positionHandle:Int = 0
    private var texCoordHandle:Int = 0
    private var matrixHandle = 0

    override fun bindData() {
        params.vertexBuffer?: let {
            if(params.vertexCoords == null){
                params.vertexCoords = FullViewQuad.positions
            }

            params.vertexBuffer = ByteBuffer.allocateDirect(params.vertexCoords!!.size * 4).run {
                order(ByteOrder.nativeOrder())
                asFloatBuffer()
            }
        }
        // The buffer is refilled on each call, so changed coordinates show on the next draw; the
        // array must not grow past the size the buffer was made with, or put overflows.
        params.vertexBuffer?.run {
            if(params.vertexCoords == null){
                params.vertexCoords = FullViewQuad.positions
            }

            put(params.vertexCoords)
            position(0)
        }



        // Pass in the position information
        GLES20.glVertexAttribPointer(positionHandle, 2,
            GLES20.GL_FLOAT, false,
            8, params.vertexBuffer)

        // Two floats per vertex with an 8-byte stride, tightly packed.
        GLES20.glEnableVertexAttribArray(positionHandle)

        params.texBuffer?: let {
            if(params.texCoords == null){
                params.texCoords = FullViewQuad.texCoords
            }

            params.texBuffer =  ByteBuffer.allocateDirect(params.texCoords!!.size * 4).run {
                order(ByteOrder.nativeOrder())
                asFloatBuffer()
            }
        }
        params.texBuffer?.run {
            if(params.texCoords == null){
                params.texCoords = FullViewQuad.texCoords
            }
            put(params.texCoords)
            position(0)
        }


        GLES20.glVertexAttribPointer(texCoordHandle, 2,
            GLES20.GL_FLOAT, false,
            8, params.texBuffer)
        GLES20.glEnableVertexAttribArray(texCoordHandle)

        // A missing matrix becomes identity and is kept in params, so positions pass through
        // unchanged, as in BasicVertexShader.
        params.matrix ?: let {
            val identityMatrix = FloatArray(16)
            Matrix.setIdentityM(identityMatrix, 0)
            params.matrix = identityMatrix
        }

       // Expects 16 floats in column-major order; in GLES 2.0 transpose must be false.
       GLES20.glUniformMatrix4fv(matrixHandle,1,false,params.matrix,0)

    }

    override fun getSource(): String {
        return """uniform mat4 u_Matrix;

attribute vec4 position;
attribute vec2 textureCoordinates;

varying vec2 v_textureCoordinates;

void main()
{
    gl_Position = u_Matrix * position;
    v_textureCoordinates = textureCoordinates;
}"""
    }

    /**
     * The names must match getSource; a matrix location of -1 makes the uniform upload do nothing.
     */
    override fun bindLocations(program: Int) {
        positionHandle = GLES20.glGetAttribLocation(program,"position")
        texCoordHandle = GLES20.glGetAttribLocation(program,"textureCoordinates")
        matrixHandle = GLES20.glGetUniformLocation(program,"u_Matrix")
    }

    /**
     * The caller may set any field before the first draw; bindData fills null ones with defaults.
     */
    class TransformParams{
        var vertexBuffer:FloatBuffer? = null
        var texBuffer:FloatBuffer? = null

        var vertexCoords:FloatArray? = null
        var texCoords:FloatArray? = null

        var matrix:FloatArray? = null
    }
}
