// Stand-in for the native AR track com.renvozo.mvar.MTARLiquifyTrack: the settings it is given kept in fields; nothing is rendered.
package com.renvozo.mvar;


public class MTARLiquifyTrack extends MTARITrack {
    protected MTARLiquifyTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTARLiquifyTrack create(String path, long startPos, long duration) {
        return new MTARLiquifyTrack(path, startPos, duration);
    }

    /** One liquify stroke; the app's operations extend it. */
    public static class MTAROperation {
    }
}
