// Stand-in for the native video track (com.renvozo.media.mtmvcore.MTMVTrack).
package com.renvozo.media.mtmvcore;

public class MTMVTrack extends MTIMediaTrack {
    protected int stabilizationMode;

    protected MTMVTrack(String path, long startPos, long duration, long fileStartTime) {
        super(path, startPos, duration);
        this.fileStartTime = fileStartTime;
    }

    public static MTMVTrack CreateVideoTrack(String path, long startPos, long duration, long fileStartTime) {
        return new MTMVTrack(path, startPos, duration, fileStartTime);
    }

    public void setStabilizationMode(int mode, int zOrder) { stabilizationMode = mode; }
}
