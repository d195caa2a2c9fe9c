// Stand-in for the native AR track com.renvozo.mvar.MTARPlaceHolderFilterTrack: the settings it is given kept in fields; nothing is rendered.
package com.renvozo.mvar;


public class MTARPlaceHolderFilterTrack extends MTARITrack {
    protected MTARPlaceHolderFilterTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTARPlaceHolderFilterTrack create(String path, long startPos, long duration) {
        return new MTARPlaceHolderFilterTrack(path, startPos, duration);
    }
}
