// Written from its callers (the media kit's makeup model, com.renvozo.library.mtmediakit.ar.model
// MTARBeautyMakeupModel, is not shipped): what kind of makeup config it is, the part models and their order, the
// per-face suit configs and the suit alpha of a makeup effect.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.media.mtmvcore.MTITrack;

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
}
