/*
 * Fragment shader that colours each pixel from a 2D texture at the interpolated coordinates;
 * bindData binds params.textureId to texture unit 0 before a draw.
 */
package com.nordadex.pixcontainer.shader

import android.opengl.GLES20

class TextureFragmentShader(val params:TextureParams = TextureParams()) : BaseShader(GLES20.GL_FRAGMENT_SHADER) {
    private var samplerHandle:Int = 0
    override fun bindData() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, params.textureId)
        // The sampler uniform takes the unit index 0, not the texture id.
        GLES20.glUniform1i(samplerHandle, 0)
    }

    override fun getSource(): String {
        return """precision highp float;

uniform sampler2D texture;
varying vec2 v_textureCoordinates;

void main()
{
    gl_FragColor = texture2D(texture, v_textureCoordinates);
}"""
    }

    override fun bindLocations(program: Int) {
        samplerHandle = GLES20.glGetUniformLocation(program,"texture")
    }

    class TextureParams{
        var textureId = -1
    }
}
