/*
 * Placeholder filter effect: a filter track is built from a config path, start time and duration,
 * and its action range is set to the placeholder range. createPlaceHolder is the factory. It
 * builds the model and effect, initialises key frames, checks the track, and returns null when
 * that track is invalid. clone goes through the same factory.
 */
package app.ar.effect;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARPlaceHolderFilterModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARPlaceHolderFilterTrack;

import app.garsario.serial.TimeLineUtils;

public final class PlaceHolderFilterEffect extends AREffectBase<MTARPlaceHolderFilterTrack, MTARPlaceHolderFilterModel> {

    /**
     * 创建占位滤镜，track无效时返回null
     */
    public static PlaceHolderFilterEffect createPlaceHolder(final String configPath, long startTime, long duration) {
        // The track reference is taken before initKeyFrames runs, and validity is judged on that
        // reference. The action range is configured only for a valid track; otherwise null is
        // returned.
        final MTARPlaceHolderFilterModel model = (MTARPlaceHolderFilterModel) AREffectBase.createModel(MTAREffectType.TYPE_PLACEHOLDER_FILTER, configPath, startTime, duration);
        PlaceHolderFilterEffect filter = new PlaceHolderFilterEffect(model);
        MTARPlaceHolderFilterTrack track = filter.track;
        filter.initKeyFrames();
        boolean valid = TimeLineUtils.isTrackValid(track);
        if (valid) {
            filter.rangeConfig.configActionRange(MTAREffectActionRange.RANGE_PLACE_HOLDER);
        }
        return valid ? filter : null;
    }

    @Override
    public final AREffectBase clone() {
        if (!isTrackValid()) {
            return null;
        }
        return PlaceHolderFilterEffect.createPlaceHolder(path, model.getStartTime(), model.getDuration());
    }

    public PlaceHolderFilterEffect(MTARPlaceHolderFilterModel model) {
        super(model);
    }

    @Override
    public final MTITrack createTrack(MTARBaseEffectModel model) {
        return MTARPlaceHolderFilterTrack.create(model.getConfigPath(), model.getStartTime(), model.getDuration());
    }

    @Override
    public final <T extends MTBaseEffectModel> T extractModel() {
        applyAttrsConfig(model);
        return (T) model;
    }
}
