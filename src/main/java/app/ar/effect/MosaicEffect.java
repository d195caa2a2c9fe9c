package app.ar.effect;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARMosaicModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARMosaicTrack;

public final class MosaicEffect extends BubbleEffect<MTARMosaicTrack, MTARMosaicModel> {

    /**
     * Passes a null model to the base constructor. No bubble model is set here.
     */
    protected MosaicEffect() {
        super(null);
    }

    @Override
    public final MTITrack createTrack(MTARBaseEffectModel model) {
        return MTARMosaicTrack.create(model.getConfigPath(), model.getStartTime(), model.getDuration());
    }

    @Override
    public final AREffectBase clone() {
        return new MosaicEffect();
    }
}
