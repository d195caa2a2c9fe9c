// Stand-in for the native timeline engine's track (com.renvozo.media.mtmvcore.MTITrack, a JNI peer in the
// real SDK): a plain object holding the track's time range, size, placement, keyframes and settings, so the
// editor's reads see what it wrote. Nothing is rendered. (Java, so Kotlin callers may read its getters as
// properties, e.g. track.startPos.)
package com.renvozo.media.mtmvcore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MTITrack {
    /** One keyframe of a track: its time. */
    public static class MTBaseKeyframeInfo {
        public long time = 0L;
    }

    /** One keyframe of a track: time and transform. */
    public static class MTTrackKeyframeInfo extends MTBaseKeyframeInfo {
        public float posX = 0f;
        public float posY = 0f;
        public float scaleX = 1f;
        public float scaleY = 1f;
        public float scaleZ = 1f;
        public float rotation = 0f;
        public float volume = 1f;
        public float alpha = 1f;
    }

    /** A speed ramp from (x0, y0) to (x1, y1). */
    public static class ShiftEffectParameter {
        public int type = 0;
        public int audioScaleMode = 0;
        public float unitOfDecelerate = 0f;
        public long startPos = 0L;
        public long endPos = 0L;
        public long x0 = 0L;
        public long x1 = 0L;
        public float y0 = 0f;
        public float y1 = 0f;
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

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String trackPath;
    private long trackStart;
    private long trackDuration;
    private final int trackId = NEXT_ID.getAndIncrement();
    private final long originStartPos;
    protected long fileStart = 0L;
    private int width = 0;
    private int height = 0;
    private float centerX = 0f;
    private float centerY = 0f;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float rotateAngle = 0f;
    private float speed = 1f;
    private float alpha = 1f;
    private boolean repeat = false;
    private boolean visible = true;
    private int zOrder = 0;
    private int minorZOrder = 0;
    private String modelFamily;
    private String modelFamilySec;
    private MTITrack boundTrack;
    private int bindMode = 0;
    private long vertexMarkFlags = 0L;
    private int vertexMarkRadius = 0;
    private int vertexRotateScaleFlags = 0;
    private int touchEventLimitMode = 0;
    private int audioTimescaleMode = 0;
    private String extendId;
    private String touchEventFlag;
    private boolean released = false;
    private int backgroundType;
    private int[] backgroundColor;
    private float backgroundBlur;
    private String backgroundTexture;
    private final float[] deformationShape = new float[3];
    private android.renderscript.Matrix4f additionalMatrix;
    private float[] textureRect;
    private final Map<Long, MTTrackKeyframeInfo> keyframes = new LinkedHashMap<>();
    private final List<ShiftEffectParameter> speedEffects = new ArrayList<>();

    protected MTITrack(String path, long startPos, long duration) {
        this.trackPath = path;
        this.trackStart = startPos;
        this.trackDuration = duration;
        this.originStartPos = startPos;
    }

    public int getTrackID() { return released ? -1 : trackId; }
    public String getPath() { return trackPath; }
    public long getStartPos() { return trackStart; }
    public void setStartPos(long startPos) { trackStart = startPos; }
    public long getOriginStartPos() { return originStartPos; }
    public long getDuration() { return speed > 0 ? (long) (trackDuration / speed) : trackDuration; }
    public void setDuration(long duration) { trackDuration = duration; }
    public long getFileStartTime() { return fileStart; }
    public void setFileStartTime(long time) { fileStart = time; }
    public long getFilePosition() { return fileStart; }
    /** The file position shown at a track position (the track plays the file at its speed). */
    public long getFilePosition(long position) { return fileStart + (long) (position * speed); }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setWidthAndHeight(int width, int height) { this.width = width; this.height = height; }
    public void setWidthAndHeight(float width, float height) { setWidthAndHeight(Math.round(width), Math.round(height)); }
    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public void setCenter(float x, float y) { centerX = x; centerY = y; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public void setScale(float x, float y) { scaleX = x; scaleY = y; }
    public float getRotateAngle() { return rotateAngle; }
    public void setRotateAngle(float angle) { rotateAngle = angle; }
    public void setSpeed(float speed) { this.speed = speed; }
    /** Adds a speed ramp; returns its id (its index among the track's ramps). */
    public long addSpeedEffect(ShiftEffectParameter parameter) {
        speedEffects.add(parameter);
        return speedEffects.size() - 1;
    }
    public void addSpeedEffect(ShiftEffectParameter[] parameters) { for (ShiftEffectParameter p : parameters) speedEffects.add(p); }
    public void clearSpeedEffect() { speedEffects.clear(); speed = 1f; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public void setRepeat(boolean repeat) { this.repeat = repeat; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public int getZOrder() { return zOrder; }
    public void setZOrder(int zOrder) { this.zOrder = zOrder; }
    public int getMinorZOrder() { return minorZOrder; }
    public void setMinorZOrder(int order) { minorZOrder = order; }
    public void setAudioTimescaleMode(int mode) { audioTimescaleMode = mode; }
    public void setExtendId(String id) { extendId = id; }
    /** The four corners of a track's box on the output, in output pixels, with the track's touch tag (engc). */
    public static class MTTrackBoundingPoint {
        public android.graphics.PointF mTopLeft = new android.graphics.PointF();
        public android.graphics.PointF mTopRight = new android.graphics.PointF();
        public android.graphics.PointF mBottomLeft = new android.graphics.PointF();
        public android.graphics.PointF mBottomRight = new android.graphics.PointF();
        public String mTag;
    }

    /**
     * The track's box: its width x height scaled about its centre and turned by its rotate angle
     * (degrees); one box, tagged with the touch event flag.
     */
    public MTTrackBoundingPoint[] getBoundingPointMsg() {
        MTTrackBoundingPoint point = new MTTrackBoundingPoint();
        float halfW = width * scaleX / 2f;
        float halfH = height * scaleY / 2f;
        double radians = Math.toRadians(rotateAngle);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float[][] corners = {{-halfW, -halfH}, {halfW, -halfH}, {-halfW, halfH}, {halfW, halfH}};
        android.graphics.PointF[] targets = {point.mTopLeft, point.mTopRight, point.mBottomLeft, point.mBottomRight};
        for (int i = 0; i < 4; i++) {
            float x = corners[i][0];
            float y = corners[i][1];
            targets[i].set(centerX + x * cos - y * sin, centerY + x * sin + y * cos);
        }
        point.mTag = touchEventFlag;
        return new MTTrackBoundingPoint[]{point};
    }

    public String getTouchEventFlag() { return touchEventFlag; }
    public void setTouchEventFlag(String flag) { touchEventFlag = flag; }
    public void setTouchEventLimitMode(int mode) { touchEventLimitMode = mode; }
    public String getModelFamily() { return modelFamily; }
    public void setModelFamily(String family) { modelFamily = family; }
    public String getModelFamilySec() { return modelFamilySec; }
    public void setModelFamilySec(String family) { modelFamilySec = family; }
    public void setLayerVertexMarkFlags(long flags) { vertexMarkFlags = flags; }
    public void setLayerVertexMarkRadius(int radius) { vertexMarkRadius = radius; }
    public void setLayerVertexRotateScaleFlags(int flags) { vertexRotateScaleFlags = flags; }
    public boolean isNativeReleased() { return released; }
    public void release() { released = true; }

    public void addKeyframeWithInfo(MTTrackKeyframeInfo info) { keyframes.put(info.time, info); }
    public void removeAllKeyframes() { keyframes.clear(); }
    public List<MTTrackKeyframeInfo> getKeyframes() { return new ArrayList<>(keyframes.values()); }

    /** Sets the transform keyframe at the track's start with this center (adds it when missing). */
    public void setKeyframeCenter(float x, float y) {
        MTTrackKeyframeInfo info = keyframeAtStart();
        info.posX = x;
        info.posY = y;
        centerX = x;
        centerY = y;
    }

    public void setKeyframeScale(float scale) {
        MTTrackKeyframeInfo info = keyframeAtStart();
        info.scaleX = scale;
        info.scaleY = scale;
        scaleX = scale;
        scaleY = scale;
    }

    private MTTrackKeyframeInfo keyframeAtStart() {
        MTTrackKeyframeInfo info = keyframes.get(0L);
        if (info == null) {
            info = new MTTrackKeyframeInfo();
            info.time = 0L;
            keyframes.put(0L, info);
        }
        return info;
    }

    public void setEnableKeyframe(boolean enable) {}
    public void setKeyframeBindTrackMode(int mode) {}
    public void setFlip(int flip) {}
    public void setBackgroundType(int type) { backgroundType = type; }

    /** A colour background (red, green, blue, alpha). */
    public void setBackgroundType(int type, int r, int g, int b, int a) {
        backgroundType = type;
        backgroundColor = new int[]{r, g, b, a};
    }

    /** A blurred background of this strength. */
    public void setBackgroundType(int type, float blur) {
        backgroundType = type;
        backgroundBlur = blur;
    }

    /** A texture background from this image path. */
    public void setBackgroundType(int type, String texture) {
        backgroundType = type;
        backgroundTexture = texture;
    }

    public int getBackgroundType() { return backgroundType; }
    public void setBgColor(float r, float g, float b, float a) {}
    public void setDeformationShape(float[] horizontal, float[] vertical, float[] center) {}

    /** One deformation shape value: slot 0 horizontal, 1 vertical, 2 centre. */
    public void setDeformationShape(int slot, float value) {
        if (slot >= 0 && slot < deformationShape.length) deformationShape[slot] = value;
    }
    public void setDeformationSize(float width, float height) {}
    public void setDeformationViewport(float width, float height) {}
    public void setDeformationScissor(float left, float top, float width, float height) {}
    public void setDeformaionZOrder(int zOrder) {}
    public void setDeformationViewportClearColor(float r, float g, float b, float a) {}
    public void setDeformationViewportClearColor(float r, float g, float b) { setDeformationViewportClearColor(r, g, b, 1f); }
    public void enableDeformation(boolean enable) {}
    public void enableRealScissor(boolean enable) {}
    public void setAdditionalMatrix(float[] matrix) {}

    public void setAdditionalMatrix(android.renderscript.Matrix4f matrix) { additionalMatrix = matrix; }
    public void setTextureRect(float[] size, float[] point) {}

    /** The part of the source shown: corner (x, y) and size, as fractions. */
    public void setTextureRect(float x, float y, float width, float height) { textureRect = new float[]{x, y, width, height}; }
    public void setVolumeAtTime(float volume, long time) {}
    public void cleanVolumeArray() {}
    public void setEnableVolumeKeyframe(boolean enable) {}
    public void setAudioFadeOutDuration(long duration) {}
    public void setDurationAfterGetFrame(long duration) {}
    public void setEditLocked(boolean locked) {}
    public void selectedToTouchEventDispatcher() {}
    public void selectedToTouchEventDispatcher(boolean selected) {}

    public void bind(MTITrack track) { bind(track, 0); }

    /** Attaches this track to another one (it follows that track's placement) with the given bind mode. */
    public void bind(MTITrack track, int mode) {
        boundTrack = track;
        bindMode = mode;
    }

    public MTITrack getBindTrack() { return boundTrack; }

    /** The handle the native side would give; 0 once released. */
    public static long getCPtr(MTITrack track) {
        return track == null || track.released ? 0L : track.trackId;
    }

    /** RGB(A) in 0..1 or 0..255 to CIE L*a*b* (D65), alpha passed through. */
    public static MTColor rgbaConvertToLab(MTColor rgba) {
        float scale = rgba.r > 1f || rgba.g > 1f || rgba.b > 1f ? 255f : 1f;
        double r = linear(rgba.r / scale);
        double g = linear(rgba.g / scale);
        double b = linear(rgba.b / scale);
        double fx = f((r * 0.4124 + g * 0.3576 + b * 0.1805) / 0.95047);
        double fy = f(r * 0.2126 + g * 0.7152 + b * 0.0722);
        double fz = f((r * 0.0193 + g * 0.1192 + b * 0.9505) / 1.08883);
        return new MTColor((float) (116 * fy - 16), (float) (500 * (fx - fy)), (float) (200 * (fy - fz)), rgba.a);
    }

    private static double linear(double c) {
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    private static double f(double t) {
        return t > 216.0 / 24389 ? Math.cbrt(t) : (24389.0 / 27 * t + 16) / 116;
    }
}
