/*
 * Background effect acting on the video range. Its factory builds a background model, wraps it,
 * and returns the effect only when the resulting track is valid. The track is created from the
 * model's config path, start time and duration, and clone rebuilds through the same factory.
 */
package app.ar.effect;

import app.garsario.serial.TimeLineUtils;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBgModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARBgEffectTrack;

public final class BackgroundEffect extends AREffectBase<MTARBgEffectTrack, MTARBgModel> {

    @Override
    public final MTITrack createTrack(MTARBaseEffectModel model) {
        return MTARBgEffectTrack.create(model.getConfigPath(), model.getStartTime(), model.getDuration());
    }

    /**
     * Key frames are initialized before the validity check. On a valid track, the range config is
     * bound with type 5 over the video range and the track's background color is set to (0, 0, 0,
     * 255). Returns null otherwise.
     */
    public static BackgroundEffect create(String path, long startTime, long duration) {
        MTARBgModel modelBg = (MTARBgModel) AREffectBase.createModel(MTAREffectType.TYPE_AR_BG, path, startTime, duration);
        BackgroundEffect effect = new BackgroundEffect(modelBg);
        MTARBgEffectTrack track = effect.track;
        effect.initKeyFrames();
        boolean isAvailable = TimeLineUtils.isTrackValid(track);
        if (isAvailable) {
            effect.rangeConfig.configBindType(5).configActionRange(MTAREffectActionRange.RANGE_VIDEO);
            if (effect.isTrackValid()) {
                effect.track.setBgColor(0, 0, 0, 255);
            }
        }
        return isAvailable ? effect : null;
    }

    public BackgroundEffect(MTARBgModel model) {
        super(model);
    }

    @Override
    public final AREffectBase clone() {
        return create(model.getConfigPath(), model.getStartTime(), model.getDuration());
    }

    /**
     * Attaches the range config to the live model and returns that same instance.
     */
    @Override
    public final <M extends MTBaseEffectModel> M extractModel() {
        applyAttrsConfig(model);
        return (M) model;
    }
}
