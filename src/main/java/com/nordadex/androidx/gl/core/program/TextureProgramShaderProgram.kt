package com.nordadex.androidx.gl.core.program

import shader.ShaderProgramProvider

/**
 * Each invoke asks ShaderProgramProvider for a program id, so nothing is created at construction.
 */
private class TextureProgramShaderProgram(
    private val program: TextureProgramHandles
) : () -> Int {

    override fun invoke(): Int {
        return ShaderProgramProvider.createProgram()
    }
}
