// Stand-in for the native track com.renvozo.media.mtmvcore.MTDetectionTrack: the settings it is given kept in fields; nothing is rendered.
package com.renvozo.media.mtmvcore;


public class MTDetectionTrack extends MTIEffectTrack {
    protected MTDetectionTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    private String modulePath;

    public static MTDetectionTrack create(int type) {
        return new MTDetectionTrack(null, 0L, 0L);
    }

    public static MTDetectionTrack createWithModulePath(int type, String modulePath) {
        MTDetectionTrack track = new MTDetectionTrack(null, 0L, 0L);
        track.modulePath = modulePath;
        return track;
    }

    private float minimalFace;

    public void setMinimalFace(float size) { minimalFace = size; }
    public float getMinimalFace() { return minimalFace; }
    public void bindDynamic() {}
}
