// Missing from the tree: the AR border effect that GarsaRioHelper.applyPlaceHolderBorder draws around a
// placeholder (model MTAREffectType.TYPE_BORDER / MTARBorderModel, which AREffectBase.createModel already
// makes). Written like the other AR effects (BackgroundEffect): a frame track from the border's config path;
// the caller binds it to its placeholder through rangeConfig.
package areffect;

import app.ar.effect.AREffectBase;
import app.garsario.serial.TimeLineUtils;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBorderModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARFrameTrack;

public final class ArBorderEffect extends AREffectBase<MTARFrameTrack, MTARBorderModel> {

    public ArBorderEffect(MTARBorderModel model) {
        super(model);
    }

    @Override
    public final MTITrack createTrack(MTARBaseEffectModel model) {
        return MTARFrameTrack.create(model.getConfigPath(), model.getStartTime(), model.getDuration());
    }

    /** Returns null when the track is invalid. */
    public static ArBorderEffect create(String path, long startTime, long duration) {
        MTARBorderModel model = (MTARBorderModel) AREffectBase.createModel(MTAREffectType.TYPE_BORDER, path, startTime, duration);
        ArBorderEffect effect = new ArBorderEffect(model);
        effect.initKeyFrames();
        return TimeLineUtils.isTrackValid(effect.track) ? effect : null;
    }

    @Override
    public final <M extends MTBaseEffectModel> M extractModel() {
        applyAttrsConfig(model);
        return (M) model;
    }

    @Override
    public final AREffectBase clone() {
        return !isTrackValid() ? null : create(model.getConfigPath(), model.getStartTime(), model.getDuration());
    }
}
