// Stand-in for the media kit's keyframe helper of matte effects (com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForMatteBusiness):
// the effect keyframe helper under its own tag.
package com.renvozo.library.mtmediakit.effect.keyframe;

public class KeyFrameForMatteBusiness extends KeyFrameForEffectBusiness {
    public KeyFrameForMatteBusiness() {
        super("MTTrackMatteEffect");
    }
}
