package app.ar.effect;

import com.renvozo.library.mtmediakit.ar.model.MTARMosaicModel;
import com.renvozo.mvar.MTARMosaicTrack;

public final class MosaicEffect extends BubbleEffect<MTARMosaicTrack, MTARMosaicModel> {

    /**
     * Passes a null model to the base constructor. No bubble model is set here.
     */
    protected MosaicEffect() {
        super(null);
    }

}
