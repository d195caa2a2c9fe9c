// Stand-in for the native AR track com.renvozo.mvar.MTARFrameTrack: the settings it is given kept in fields; nothing is rendered.
package com.renvozo.mvar;


public class MTARFrameTrack extends MTARITrack {
    protected MTARFrameTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTARFrameTrack create(String path, long startPos, long duration) {
        return new MTARFrameTrack(path, startPos, duration);
    }

    public static MTARFrameTrack createWithImage(String path, int width, int height, long startPos, long duration) {
        MTARFrameTrack track = new MTARFrameTrack(path, startPos, duration);
        track.setWidthAndHeight(width, height);
        return track;
    }
}
