// Written from its callers (the media kit's makeup model, com.renvozo.library.mtmediakit.ar.model
// MTARBeautyMakeupModel, is not shipped): what kind of makeup config it is, the part models and their order, the
// per-face suit configs and the suit alpha of a makeup effect.
package com.renvozo.library.mtmediakit.ar.model;

import app.ar.effect.BeautyEffectBase;

import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARMakeupTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MTARBeautyMakeupModel extends MTARBeautyModel<MTITrack.MTBaseKeyframeInfo> {
    private int mConfigType;
    private int mFileType;
    private String[] mBeautyMakeupPartOrders;
    private List<MTARBeautyMakeupPartModel> mBeautyMakeupPartModels = new ArrayList<>();
    private final Map<Long, MTARBaseEffectModel<?>> mARFaceBeautyMakeupMap = new HashMap<>();
    private float mSuitAlpha = 1f;

    public int getConfigType() { return mConfigType; }
    public void setConfigType(int configType) { mConfigType = configType; }
    public int getFileType() { return mFileType; }
    public void setFileType(int fileType) { mFileType = fileType; }
    public String[] getBeautyMakeupPartOrders() { return mBeautyMakeupPartOrders; }
    public void setBeautyMakeupPartOrders(String[] orders) { mBeautyMakeupPartOrders = orders; }
    public List<MTARBeautyMakeupPartModel> getBeautyMakeupPartModels() { return mBeautyMakeupPartModels; }
    public void setBeautyMakeupPartModels(List<MTARBeautyMakeupPartModel> models) { mBeautyMakeupPartModels = models; }
    public Map<Long, MTARBaseEffectModel<?>> getARFaceBeautyMakeupMap() { return mARFaceBeautyMakeupMap; }
    public float getSuitAlpha() { return mSuitAlpha; }
    public void setSuitAlpha(float alpha) { mSuitAlpha = alpha; }

    /** Records the suit config of one face. */
    public void putARFaceBeautyMakeupMap(Long faceId, String configPath) {
        MTARFaceMakeupModel model = new MTARFaceMakeupModel();
        model.setConfigPath(configPath);
        model.setFaceID(faceId);
        mARFaceBeautyMakeupMap.put(faceId, model);
    }

    /** Plist makeup: replays this model's state on the effect's track (the beauty replay). */
    public void invalidate(BeautyEffectBase<?, ?> effect) {
        invalidateTrack(effect);
    }

    /** Plist makeup of one face (its plist already added): replays this face model's custom params. */
    public void invalidateByFaceId(Long faceId, BeautyEffectBase<?, ?> effect) {
        setEffectByCustomParam(effect, mCustomParam, faceId);
    }

    /** Reads the suit alpha back from the effect's makeup track. */
    public void extraDataToModel(BeautyEffectBase<?, ?> effect) {
        if (effect.track instanceof MTARMakeupTrack) {
            setSuitAlpha(((MTARMakeupTrack) effect.track).getSuitAlpha());
        }
    }

    /** Reads one face's suit alpha back from the effect's makeup track. */
    public void extraDataToModelByFaceId(Long faceId, BeautyEffectBase<?, ?> effect) {
        if (effect.track instanceof MTARMakeupTrack) {
            setSuitAlpha(((MTARMakeupTrack) effect.track).getFaceSuitAlpha(faceId));
        }
    }
}
