// Stand-in for the media kit's keyframe helper of picture-in-picture effects (com.renvozo.library.mtmediakit.effect.keyframe.c_2):
// the effect keyframe helper under its own tag.
package com.renvozo.library.mtmediakit.effect.keyframe;

public class c_2 extends KeyFrameForEffectBusiness {
    public c_2() {
        super("MTPipEffect");
    }
}
