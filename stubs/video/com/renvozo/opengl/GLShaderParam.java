// Stand-in for the renderer's shader parameter handle (com.renvozo.opengl.GLShaderParam).
package com.renvozo.opengl;

public class GLShaderParam {
    private final String id;

    public GLShaderParam(String id) { this.id = id; }

    public String getId() { return id; }

    /** No native context exists here. */
    public long getNativeContext() { return 0L; }
}
