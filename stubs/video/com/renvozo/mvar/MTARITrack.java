// Stand-in for the native AR track base (com.renvozo.mvar.MTARITrack): a track that keeps the AR settings it is
// given (float params overall and per face, custom params, per-face plists, public config, tracing flags, bound
// detection) so the effects read back what they wrote; nothing is rendered.
package com.renvozo.mvar;

import com.renvozo.media.mtmvcore.MTDetectionTrack;
import com.renvozo.media.mtmvcore.MTITrack;

import java.util.HashMap;
import java.util.Map;

public class MTARITrack extends MTITrack {
    private final Map<Integer, Float> floatParams = new HashMap<>();
    private final Map<Long, Map<Integer, Float>> faceFloatParams = new HashMap<>();
    private final Map<String, Object> customParams = new HashMap<>();
    private final Map<Long, Map<String, Object>> faceCustomParams = new HashMap<>();
    private final Map<Long, String> facePlists = new HashMap<>();
    private String publicParamConfiguration;
    private MTDetectionTrack detectionTrack;
    private boolean applyFaceTracing;
    private boolean applyFaceTrackingNeedHidden;
    private boolean applyMaterialDetectData;
    private boolean applyMaterialTrackingNeedHidden;
    private long faceTracingId = -1L;
    private String materialTracingDataJsonPath;
    private long offsetPosition;

    protected MTARITrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public void setFloatParam(int key, float value) { floatParams.put(key, value); }

    /** The value set under this key, or -Float.MAX_VALUE when none was. */
    public float getFloatParam(int key) {
        Float value = floatParams.get(key);
        return value == null ? -Float.MAX_VALUE : value;
    }

    public void setFloatParamByFaceId(int key, float value, long faceId) {
        faceFloatParams.computeIfAbsent(faceId, id -> new HashMap<>()).put(key, value);
    }

    /** The value set for this face and key, or -Float.MAX_VALUE when none was. */
    public float getFaceIdParmValue(long faceId, int key) {
        Map<Integer, Float> params = faceFloatParams.get(faceId);
        Float value = params == null ? null : params.get(key);
        return value == null ? -Float.MAX_VALUE : value;
    }

    public void setCustomParam(String key, Object value) { customParams.put(key, value); }

    public void setCustomParamForFace(String key, Object value, long faceId) {
        faceCustomParams.computeIfAbsent(faceId, id -> new HashMap<>()).put(key, value);
    }

    public Object getCustomParam(String key) { return customParams.get(key); }

    public void addArFacePlist(String path, long faceId) { facePlists.put(faceId, path); }
    public void removeArFacePlist(long faceId) { facePlists.remove(faceId); }
    public Map<Long, String> getArFacePlists() { return facePlists; }

    public void loadPublicParamConfiguration(String path) { publicParamConfiguration = path; }
    public String getPublicParamConfiguration() { return publicParamConfiguration; }

    public void bindDetect(MTDetectionTrack track) { detectionTrack = track; }
    public MTDetectionTrack getBindDetection() { return detectionTrack; }

    public void setApplyFaceTracing(boolean apply) { applyFaceTracing = apply; }
    public void setApplyFaceTrackingNeedHidden(boolean hidden) { applyFaceTrackingNeedHidden = hidden; }
    public void setApplyMaterialDetectData(boolean apply) { applyMaterialDetectData = apply; }
    public void setApplyMaterialTrackingNeedHidden(boolean hidden) { applyMaterialTrackingNeedHidden = hidden; }
    public void setFaceTracingId(long faceId) { faceTracingId = faceId; }
    public long getFaceTracingId() { return faceTracingId; }
    public void setMaterialTracingDataJsonPath(String path) { materialTracingDataJsonPath = path; }
    public void setOffsetPosition(long offset) { offsetPosition = offset; }
    public long getOffsetPosition() { return offsetPosition; }
}
