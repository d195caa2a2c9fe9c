// Stand-in for the native AR track com.renvozo.mvar.MTTrkMagnifierTrack: the settings it is given kept in fields; nothing is rendered.
package com.renvozo.mvar;


public class MTTrkMagnifierTrack extends MTARITrack {
    protected MTTrkMagnifierTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTTrkMagnifierTrack create(String path, long startPos, long duration) {
        return new MTTrkMagnifierTrack(path, startPos, duration);
    }
}
