package com.nordadex.androidx.gl.core.program

import gl.GlUtils

/**
 * Each invoke links a new texture program (GlUtils), so nothing is created at construction.
 */
internal class TextureProgramShaderProgram(
    private val program: TextureProgramHandles
) : () -> Int {

    override fun invoke(): Int {
        return GlUtils.createShaderProgram()
    }
}
