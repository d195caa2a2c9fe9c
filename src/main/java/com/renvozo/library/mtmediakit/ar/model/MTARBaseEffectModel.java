// Stand-in for the media kit's AR effect model base (com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel):
// an AR effect's saved state (type, public config, float params, visibility, z-level, face settings), kept in
// fields so what an effect writes is what it reads back and what a saved timeline carries.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARBeautyTrack;

import java.util.HashMap;
import java.util.Map;

public class MTARBaseEffectModel<T extends MTITrack.MTBaseKeyframeInfo> extends MTBaseEffectModel<T> {
    private MTAREffectType mEffectType;
    private String mPublicConfig;
    private Map<Integer, Float> mFloatPrams;
    private float mFilterAlpha = 1f;
    private boolean mVisible = true;
    private int mZLevel;
    private int mTouchEventLimitMode;
    private boolean mIsMultiFaceType;
    private boolean mIsOldMultiFaceType;
    private long mFaceID = -1L;
    /** Per-face config paths (face id to plist path). */
    private final Map<Long, String> mARFacePlist = new HashMap<>(0);

    public MTAREffectType getEffectType() { return mEffectType; }
    public void setEffectType(MTAREffectType effectType) { mEffectType = effectType; }
    public String getPublicConfig() { return mPublicConfig; }
    public void setPublicConfig(String publicConfig) { mPublicConfig = publicConfig; }
    public Map<Integer, Float> getFloatPrams() { return mFloatPrams; }

    public void putFloatParam(int key, float value) {
        if (mFloatPrams == null) mFloatPrams = new HashMap<>(0);
        mFloatPrams.put(key, value);
    }

    public float getFilterAlpha() { return mFilterAlpha; }
    public void setFilterAlpha(float alpha) { mFilterAlpha = alpha; }
    public boolean isVisible() { return mVisible; }
    public void setVisible(boolean visible) { mVisible = visible; }
    public int getZLevel() { return mZLevel; }
    public void setZLevel(int zLevel) { mZLevel = zLevel; }
    public int getTouchEventLimitMode() { return mTouchEventLimitMode; }
    public void setTouchEventLimitMode(int mode) { mTouchEventLimitMode = mode; }
    public boolean isMultiFaceType() { return mIsMultiFaceType; }
    public void setIsMultiFaceType(boolean multiFace) { mIsMultiFaceType = multiFace; }
    public boolean isOldMultiFaceType() { return mIsOldMultiFaceType; }
    public void setIsOldMultiFaceType(boolean oldMultiFace) { mIsOldMultiFaceType = oldMultiFace; }
    public long getFaceID() { return mFaceID; }
    public void setFaceID(long faceID) { mFaceID = faceID; }

    /** Puts each beauty degree (beauty type to value) on the track; a null map puts none. */
    public void setBeautyParmDegree(MTARBeautyTrack track, Map<Integer, Float> degrees) {
        if (track == null || degrees == null) return;
        for (Map.Entry<Integer, Float> entry : degrees.entrySet()) {
            track.setBeautyParm(entry.getKey(), entry.getValue());
        }
    }

    /** Puts each beauty degree on the track for one face; a null map puts none. */
    public void setBeautyParmDegree(MTARBeautyTrack track, Long faceId, Map<Integer, Float> degrees) {
        if (track == null || faceId == null || degrees == null) return;
        for (Map.Entry<Integer, Float> entry : degrees.entrySet()) {
            track.setFloatParamByFaceId(entry.getKey(), entry.getValue(), faceId);
        }
    }

    public Map<Long, String> getARFacePlist() { return mARFacePlist; }
    public void clearARFacePlist() { mARFacePlist.clear(); }
    public void addARFacePlist(long faceId, String path) { mARFacePlist.put(faceId, path); }
    public void removeARFacePlist(long faceId) { mARFacePlist.remove(faceId); }
}
