/*
 * Shader program fixed to a transform vertex shader and a texture fragment shader, both created
 * fresh for each instance.
 */
package com.nordadex.pixcontainer.shader;

public final class ShaderLayer extends ShaderProgram<TransformVertexShader, TextureFragmentShader> {

    public ShaderLayer() {
        super(new TransformVertexShader(), new TextureFragmentShader());
    }
}
