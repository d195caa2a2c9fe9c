package keyframe;

import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;

/** The keyframe helper of text effects (MTARTextEffect.createKeyFrameBusiness), under the text effect's tag. */
public class TextKeyFrameBusiness extends KeyFrameForEffectBusiness {
    public TextKeyFrameBusiness() {
        super("MTARTextEffect");
    }
}
