// Written from its callers (the media kit's face beauty model, com.renvozo.library.mtmediakit.ar.model
// MTARBeautyFaceModel, is not shipped): the face beauty parameters and the gender setting of a face beauty effect.
// extraModel reads them from the effect's track; invalidateTrack writes them back after the base beauty replay.
package com.renvozo.library.mtmediakit.ar.model;

import app.ar.effect.BeautyEffectBase;

import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARBeautyTrack;

import java.util.HashMap;
import java.util.Map;

public class MTARBeautyFaceModel extends MTARBeautyModel<MTITrack.MTBaseKeyframeInfo> {
    private final Map<Integer, Float> mBeautyParams = new HashMap<>();
    private boolean mApplyGenderAR;

    public Map<Integer, Float> getBeautyParams() { return mBeautyParams; }
    public boolean isApplyGenderAR() { return mApplyGenderAR; }
    public void setApplyGenderAR(boolean apply) { mApplyGenderAR = apply; }

    public void extraModel(BeautyEffectBase<?, ?> effect) {
        if (effect.track instanceof MTARBeautyTrack) {
            mBeautyParams.clear();
            mBeautyParams.putAll(((MTARBeautyTrack) effect.track).getBeautyParams());
        }
    }

    public void extraModelOld(BeautyEffectBase<?, ?> effect) {
        extraModel(effect);
    }

    @Override
    public void invalidateTrack(BeautyEffectBase<?, ?> effect) {
        super.invalidateTrack(effect);
        if (effect.track instanceof MTARBeautyTrack) {
            MTARBeautyTrack track = (MTARBeautyTrack) effect.track;
            for (Map.Entry<Integer, Float> entry : mBeautyParams.entrySet()) {
                track.setBeautyParm(entry.getKey(), entry.getValue());
            }
            track.setApplyGenderToAR(mApplyGenderAR);
        }
    }

    public void invalidateTrackOld(BeautyEffectBase<?, ?> effect) {
        invalidateTrack(effect);
    }
}
