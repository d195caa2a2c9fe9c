// Stand-in for the media kit's keyframe helper of filter effects (com.renvozo.library.mtmediakit.effect.keyframe.a_2):
// the effect keyframe helper under its own tag.
package com.renvozo.library.mtmediakit.effect.keyframe;

public class a_2 extends KeyFrameForEffectBusiness {
    public a_2() {
        super("MTFilterEffect");
    }
}
