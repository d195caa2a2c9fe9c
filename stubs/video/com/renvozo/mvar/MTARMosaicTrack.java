// Stand-in for the native AR track com.renvozo.mvar.MTARMosaicTrack: the settings it is given kept in fields; nothing is rendered.
package com.renvozo.mvar;


public class MTARMosaicTrack extends MTARITrack {
    protected MTARMosaicTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTARMosaicTrack create(String path, long startPos, long duration) {
        return new MTARMosaicTrack(path, startPos, duration);
    }
}
