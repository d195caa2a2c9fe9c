/*
 * Defines a private lambda that builds a new TextureProgramHandles on each call.
 */
package com.nordadex.androidx.gl.core.program

private val BlurProgramTextureProgramFactory = {
    TextureProgramHandles()
}
