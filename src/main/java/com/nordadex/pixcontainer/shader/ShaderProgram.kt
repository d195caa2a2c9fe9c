/*
 * Joins one vertex shader and one fragment shader into a GL program and draws with it. link
 * compiles both shaders through getShaderId, links them, stores the handle in programId and lets
 * each shader fetch its locations. draw then selects the program, has each shader bind its data
 * and draws a 4-vertex triangle strip. release deletes the program and both shaders. All of these
 * calls need the GL context current.
 */
package com.nordadex.pixcontainer.shader

import android.opengl.GLES20
import android.util.Log

abstract class ShaderProgram<V : BaseShader, F : BaseShader>(var vertexShader: V, var fragmentShader: F) {
    private var linked = false
    val isLinked: Boolean get() = linked
    var programId = -1
        private set

    fun link() {
        // Set before linking, so isLinked reports true even when linking fails and programId ends
        // up 0.
        linked = true
        val vertexShaderId = vertexShader.getShaderId()
        val fragmentShaderId = fragmentShader.getShaderId()

        var programHandle = 0
        val tag = "ShaderHelper"
        programHandle = GLES20.glCreateProgram()
        if (programHandle != 0) {
            GLES20.glAttachShader(programHandle, vertexShaderId)
            GLES20.glAttachShader(programHandle, fragmentShaderId)
            GLES20.glLinkProgram(programHandle)
            val linkState = IntArray(1)
            GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkState, 0)
            Log.d(tag, "Result of linking program: ${linkState[0]}, Log:" + GLES20.glGetProgramInfoLog(programHandle))
            // On failure the program is deleted and programHandle becomes 0, which is the value
            // programId and both shaders' bindLocations receive.
            if (linkState[0] == 0) {
                GLES20.glDeleteProgram(programHandle)
                programHandle = 0
                Log.d(tag, "Linking of program failed.")
            }
        } else {
            Log.d(tag, "Could not create new program")
        }
        GLES20.glValidateProgram(programHandle)
        val validateStatus = IntArray(1)
        GLES20.glGetProgramiv(programHandle, GLES20.GL_VALIDATE_STATUS, validateStatus, 0)
        programId = programHandle

        vertexShader.bindLocations(programHandle)
        fragmentShader.bindLocations(programId)
    }

    open fun onViewportChanged(width: Int, height: Int) {}

    open fun draw() {
        GLES20.glUseProgram(programId)
        vertexShader.bindData()
        fragmentShader.bindData()
        // Four vertices drawn as a triangle strip form two triangles, that is, one quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    fun release() {
        linked = false
        // Only -1, the value before any link, is skipped; a failed link leaves 0, which
        // glDeleteProgram ignores.
        if (programId != -1) {
            GLES20.glDeleteProgram(programId)
        }
        GLES20.glDeleteShader(vertexShader.getShaderId())
        GLES20.glDeleteShader(fragmentShader.getShaderId())
    }
}
