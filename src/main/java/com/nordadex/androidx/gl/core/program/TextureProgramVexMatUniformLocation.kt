/*
 * Queries the "vexMatrix" uniform location of the handles' shader program on each invoke; GLES20
 * gives -1 if it is not active.
 */
package com.nordadex.androidx.gl.core.program

import android.opengl.GLES20

internal class TextureProgramVexMatUniformLocation(
    private val program: TextureProgramHandles
) : () -> Int {

    override fun invoke(): Int {
        return GLES20.glGetUniformLocation(TextureProgramHandles.getShaderProgram(program), "vexMatrix")
    }
}
