/*
 * Compiles one GLES shader of the given type from the source a subclass returns. Compilation
 * happens lazily on the first getShaderId call, so that call needs a current GL context.
 * Subclasses also look up their variable locations in a linked program and upload their data
 * before a draw.
 */
package com.nordadex.pixcontainer.shader

import android.opengl.GLES20
import android.util.Log

abstract class BaseShader(private val shaderType:Int) {
    /**
     * Renames the generated getter so it does not clash with getShaderId() on the JVM. The lazy
     * result is cached, so a failed compile stays 0 and is not retried.
     */
    @get:JvmName("compiledShaderId")
    private val shaderId by lazy {
        var shaderHandle = 0
        val shaderSource = getSource()
        val tag = "ShaderHelper"

        shaderHandle = GLES20.glCreateShader(shaderType)
        if (shaderHandle != 0) {
            GLES20.glShaderSource(shaderHandle, shaderSource)
            GLES20.glCompileShader(shaderHandle)
            val compileState = IntArray(1)
            GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileState, 0)
            Log.d(tag, "Result of compile source:" + GLES20.glGetShaderInfoLog(shaderHandle))
            // A status of 0 means compilation failed; the handle is deleted and 0 is returned, so
            // callers must treat 0 as no shader.
            if (compileState[0] == 0) {
                GLES20.glDeleteShader(shaderHandle)
                shaderHandle = 0
                Log.d(tag, "Compilation of shader failed")
            }
        } else {
            Log.d(tag, "Could not create new shader.")
        }
        shaderHandle
    }

    abstract fun getSource():String

    abstract fun bindLocations(program:Int)

    abstract fun bindData()

    fun getShaderId():Int{
        return shaderId
    }
}
