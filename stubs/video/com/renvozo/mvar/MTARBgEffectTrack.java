// Stand-in for the native AR track com.renvozo.mvar.MTARBgEffectTrack: the settings it is given kept in fields; nothing is rendered.
package com.renvozo.mvar;


public class MTARBgEffectTrack extends MTARITrack {
    protected MTARBgEffectTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTARBgEffectTrack create(String path, long startPos, long duration) {
        return new MTARBgEffectTrack(path, startPos, duration);
    }
}
