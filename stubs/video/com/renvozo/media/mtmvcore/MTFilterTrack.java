// Stand-in for the native track com.renvozo.media.mtmvcore.MTFilterTrack: the settings it is given kept in fields; nothing is rendered.
package com.renvozo.media.mtmvcore;


public class MTFilterTrack extends MTIEffectTrack {
    protected MTFilterTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTFilterTrack createWithShaderId(int shaderId, boolean fromBuiltIn, long startPos, long duration) {
        return new MTFilterTrack(null, startPos, duration);
    }

    private final java.util.Map<String, float[]> uniforms = new java.util.HashMap<>();

    public void setUniformValue(String name, float... values) { uniforms.put(name, values.clone()); }
    public float[] getUniformValue(String name) { return uniforms.get(name); }
}
