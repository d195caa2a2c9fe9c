package com.nordadex.androidx.gl.core.program

import android.opengl.GLES20

private class TextureProgramVexMatUniformLocation(
    private val program: TextureProgramHandles
) : () -> Int {

    override fun invoke(): Int {
        // GL returns -1 if "vexMatrix" is not an active uniform in the linked program.
        return GLES20.glGetUniformLocation(program.shaderProgram, "vexMatrix")
    }
}
