// Stand-in for the native timeline engine's track (com.renvozo.media.mtmvcore.MTITrack, a JNI peer in the
// real SDK): a plain Java object holding the track's time range, size, placement and settings, so the
// editor's reads see what it wrote. Nothing is rendered.
package com.renvozo.media.mtmvcore;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MTITrack {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** One keyframe of a track: time and transform. */
    public static class MTBaseKeyframeInfo {
        public long time;
    }

    public static class MTTrackKeyframeInfo extends MTBaseKeyframeInfo {
        public float posX;
        public float posY;
        public float scaleX = 1f;
        public float scaleY = 1f;
        public float scaleZ = 1f;
        public float rotation;
        public float volume = 1f;
        public float alpha = 1f;
    }

    /** A speed ramp from (x0, y0) to (x1, y1). */
    public static class ShiftEffectParameter {
        public int type;
        public int audioScaleMode;
        public float unitOfDecelerate;
        public long startPos;
        public long endPos;
        public long x0;
        public long x1;
        public float y0;
        public float y1;
    }

    public static class MTColor {
        public float r;
        public float g;
        public float b;
        public float a;

        public MTColor(float r, float g, float b, float a) {
            this.r = r;
            this.g = g;
            this.b = b;
            this.a = a;
        }
    }

    protected final int trackId = NEXT_ID.getAndIncrement();
    protected String path;
    protected long startPos;
    protected long originStartPos;
    protected long duration;
    protected long fileStartTime;
    protected int width;
    protected int height;
    protected float centerX;
    protected float centerY;
    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected float rotateAngle;
    protected float speed = 1f;
    protected float alpha = 1f;
    protected boolean repeat;
    protected boolean visible = true;
    protected int zOrder;
    protected int audioTimescaleMode;
    protected String extendId;
    protected String touchEventFlag;
    protected boolean released;
    protected final Map<Long, MTTrackKeyframeInfo> keyframes = new LinkedHashMap<>();
    protected final java.util.List<ShiftEffectParameter> speedEffects = new java.util.ArrayList<>();

    protected MTITrack(String path, long startPos, long duration) {
        this.path = path;
        this.startPos = startPos;
        this.originStartPos = startPos;
        this.duration = duration;
    }

    /** The handle the native side would give; 0 once released. */
    public static long getCPtr(MTITrack track) {
        return track == null || track.released ? 0L : track.trackId;
    }

    /** RGB(A) in 0..1 or 0..255 to CIE L*a*b* (D65), alpha passed through. */
    public static MTColor rgbaConvertToLab(MTColor rgba) {
        float scale = (rgba.r > 1f || rgba.g > 1f || rgba.b > 1f) ? 255f : 1f;
        double r = linear(rgba.r / scale), g = linear(rgba.g / scale), b = linear(rgba.b / scale);
        double x = (r * 0.4124 + g * 0.3576 + b * 0.1805) / 0.95047;
        double y = r * 0.2126 + g * 0.7152 + b * 0.0722;
        double z = (r * 0.0193 + g * 0.1192 + b * 0.9505) / 1.08883;
        double fx = f(x), fy = f(y), fz = f(z);
        return new MTColor((float) (116 * fy - 16), (float) (500 * (fx - fy)), (float) (200 * (fy - fz)), rgba.a);
    }

    private static double linear(double c) {
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    private static double f(double t) {
        return t > 216.0 / 24389 ? Math.cbrt(t) : (24389.0 / 27 * t + 16) / 116;
    }

    public int getTrackID() { return released ? -1 : trackId; }
    public String getPath() { return path; }
    public long getStartPos() { return startPos; }
    public void setStartPos(long startPos) { this.startPos = startPos; }
    public long getOriginStartPos() { return originStartPos; }
    public long getDuration() { return speed > 0 ? (long) (duration / speed) : duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getFileStartTime() { return fileStartTime; }
    public void setFileStartTime(long time) { this.fileStartTime = time; }
    public long getFilePosition() { return fileStartTime; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setWidthAndHeight(int width, int height) { this.width = width; this.height = height; }
    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public void setCenter(float x, float y) { centerX = x; centerY = y; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public void setScale(float x, float y) { scaleX = x; scaleY = y; }
    public float getRotateAngle() { return rotateAngle; }
    public void setRotateAngle(float angle) { rotateAngle = angle; }
    public void setSpeed(float speed) { this.speed = speed; }
    public void addSpeedEffect(ShiftEffectParameter parameter) { speedEffects.add(parameter); }
    public void addSpeedEffect(ShiftEffectParameter[] parameters) { java.util.Collections.addAll(speedEffects, parameters); }
    public void clearSpeedEffect() { speedEffects.clear(); speed = 1f; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public void setRepeat(boolean repeat) { this.repeat = repeat; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setZOrder(int zOrder) { this.zOrder = zOrder; }
    public void setAudioTimescaleMode(int mode) { audioTimescaleMode = mode; }
    public void setExtendId(String id) { extendId = id; }
    public String getTouchEventFlag() { return touchEventFlag; }
    public void setTouchEventFlag(String flag) { touchEventFlag = flag; }
    public boolean isNativeReleased() { return released; }
    public void release() { released = true; }

    public void addKeyframeWithInfo(MTTrackKeyframeInfo info) { keyframes.put(info.time, info); }
    public void removeAllKeyframes() { keyframes.clear(); }
    public void setEnableKeyframe(boolean enable) {}
    public void setKeyframeBindTrackMode(int mode) {}
    public void setFlip(int flip) {}
    public void setBackgroundType(int type) {}
    public void setBgColor(float r, float g, float b, float a) {}
    public void setDeformationShape(float[] horizontal, float[] vertical, float[] center) {}
    public void setDeformationSize(float width, float height) {}
    public void setDeformationViewport(float width, float height) {}
    public void setDeformationScissor(float left, float top, float width, float height) {}
    public void setDeformaionZOrder(int zOrder) {}
    public void setDeformationViewportClearColor(float r, float g, float b, float a) {}
    public void enableDeformation(boolean enable) {}
    public void enableRealScissor(boolean enable) {}
    public void setAdditionalMatrix(float[] matrix) {}
    public void setTextureRect(float[] size, float[] point) {}
    public void setVolumeAtTime(float volume, long time) {}
    public void cleanVolumeArray() {}
    public void setEnableVolumeKeyframe(boolean enable) {}
    public void setAudioFadeOutDuration(long duration) {}
    public void setDurationAfterGetFrame(long duration) {}
    public void setEditLocked(boolean locked) {}
    public void selectedToTouchEventDispatcher() {}
    public void setTouchEventLimitMode(int mode) {}
    public void bind(MTITrack track) {}
}
