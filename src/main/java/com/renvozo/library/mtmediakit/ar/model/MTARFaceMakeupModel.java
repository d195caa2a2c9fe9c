// Stand-in for the media kit's per-face makeup model (com.renvozo.library.mtmediakit.ar.model.MTARFaceMakeupModel):
// one face's suit config and its part models.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.media.mtmvcore.MTITrack;

import java.util.ArrayList;
import java.util.List;

public class MTARFaceMakeupModel extends MTARBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
    private List<MTARBeautyMakeupPartModel> mMakeupPartModels = new ArrayList<>();
    private float mSuitAlpha = 1f;

    public float getSuitAlpha() { return mSuitAlpha; }
    public void setSuitAlpha(float alpha) { mSuitAlpha = alpha; }

    public List<MTARBeautyMakeupPartModel> getMakeupPartModels() { return mMakeupPartModels; }
    public void setMakeupPartModels(List<MTARBeautyMakeupPartModel> models) { mMakeupPartModels = models; }
}
