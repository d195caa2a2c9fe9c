package com.renvozo.library.mtmediakit.ar.effect.model;

import app.ar.effect.AREffectBase;
import app.garsario.serial.TimeLineUtils;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARFilterModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARFilterTrack;

/**
 * Missing from the tree (ARManager adds key frames to the TYPE_FILTER effects through it): the AR filter effect, an
 * AREffectBase over an MTARFilterTrack, built like BackgroundEffect.
 */
public final class MTARFilterEffect extends AREffectBase<MTARFilterTrack, MTARFilterModel> {

    @Override
    public final MTITrack createTrack(MTARBaseEffectModel model) {
        return MTARFilterTrack.create(model.getConfigPath(), model.getStartTime(), model.getDuration());
    }

    /** Returns null if the track is invalid. */
    public static MTARFilterEffect create(String path, long startTime, long duration) {
        MTARFilterModel model = (MTARFilterModel) AREffectBase.createModel(MTAREffectType.TYPE_FILTER, path, startTime, duration);
        MTARFilterEffect effect = new MTARFilterEffect(model);
        MTARFilterTrack track = effect.track;
        effect.initKeyFrames();
        return TimeLineUtils.isTrackValid(track) ? effect : null;
    }

    public MTARFilterEffect(MTARFilterModel model) {
        super(model);
    }

    @Override
    public final AREffectBase clone() {
        return create(model.getConfigPath(), model.getStartTime(), model.getDuration());
    }

    @Override
    public final <M extends MTBaseEffectModel> M extractModel() {
        applyAttrsConfig(model);
        return (M) model;
    }
}
