// Stand-in for the native AR track com.renvozo.mvar.MTARMakeupTrack: the settings it is given kept in fields; nothing is rendered.
package com.renvozo.mvar;


public class MTARMakeupTrack extends MTARITrack {
    protected MTARMakeupTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTARMakeupTrack create(String path, long startPos, long duration) {
        return new MTARMakeupTrack(path, startPos, duration);
    }

    public static MTARMakeupTrack createWithoutConfig(long startPos, long duration) {
        return new MTARMakeupTrack(null, startPos, duration);
    }
}
