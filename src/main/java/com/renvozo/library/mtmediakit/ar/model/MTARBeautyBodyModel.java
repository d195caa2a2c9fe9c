// Written from its callers (the media kit's body beauty model, com.renvozo.library.mtmediakit.ar.model
// MTARBeautyBodyModel, is not shipped): the body beauty parameters of a body beauty effect. extraBeautyAttr2Model
// reads them from the effect's track; invalidateTrack writes them back after the base beauty replay.
package com.renvozo.library.mtmediakit.ar.model;

import app.ar.effect.BeautyEffectBase;

import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARBeautyTrack;

import java.util.HashMap;
import java.util.Map;

public class MTARBeautyBodyModel extends MTARBeautyModel<MTITrack.MTBaseKeyframeInfo> {
    private final Map<Integer, Float> mBeautyParams = new HashMap<>();

    public Map<Integer, Float> getBeautyParams() { return mBeautyParams; }

    public void extraBeautyAttr2Model(BeautyEffectBase<?, ?> effect) {
        if (effect.track instanceof MTARBeautyTrack) {
            mBeautyParams.clear();
            mBeautyParams.putAll(((MTARBeautyTrack) effect.track).getBeautyParams());
        }
    }

    @Override
    public void invalidateTrack(BeautyEffectBase<?, ?> effect) {
        super.invalidateTrack(effect);
        if (effect.track instanceof MTARBeautyTrack) {
            MTARBeautyTrack track = (MTARBeautyTrack) effect.track;
            for (Map.Entry<Integer, Float> entry : mBeautyParams.entrySet()) {
                track.setBeautyParm(entry.getKey(), entry.getValue());
            }
        }
    }
}
