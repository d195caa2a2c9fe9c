/*
 * Mosaic bubble effect whose track is built from the model's config path, start time and duration.
 */
package app.ar.effect;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARMosaicModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARMosaicTrack;

public final class MosaicEffect extends BubbleEffect<MTARMosaicTrack, MTARMosaicModel> {

    /**
     * Passes the mosaic model to the base constructor, which creates the track from it.
     */
    protected MosaicEffect(MTARMosaicModel model) {
        super(model);
    }

    @Override
    public final MTITrack createTrack(MTARBaseEffectModel model) {
        return MTARMosaicTrack.create(model.getConfigPath(), model.getStartTime(), model.getDuration());
    }

    @Override
    public final AREffectBase clone() {
        return !isTrackValid() ? null : new MosaicEffect((MTARMosaicModel) AREffectBase.createModel(MTAREffectType.TYPE_MASAIC, model.getConfigPath(), model.getStartTime(), model.getDuration()));
    }
}
