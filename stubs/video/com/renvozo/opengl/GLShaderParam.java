// Stand-in for the renderer's shader parameter handle (com.renvozo.opengl.GLShaderParam).
package com.renvozo.opengl;

public class GLShaderParam {
    private final String id;
    private final java.util.Map<String, float[]> uniforms = new java.util.HashMap<>();

    public GLShaderParam(String id) { this.id = id; }

    /** A shader registered under a numeric shader id and kind. */
    public GLShaderParam(int shaderId, int kind) { this.id = shaderId + ":" + kind; }

    public void setUniformValue(String name, float... values) { uniforms.put(name, values.clone()); }

    public float[] getUniformValue(String name) { return uniforms.get(name); }

    public String getId() { return id; }

    /** No native context exists here. */
    public long getNativeContext() { return 0L; }
}
