// Stand-in for the native snapshot track (com.renvozo.media.mtmvcore.MTSnapshotTrack).
package com.renvozo.media.mtmvcore;

public class MTSnapshotTrack extends MTIMediaTrack {
    protected MTSnapshotTrack(long startPos, long duration) { super(null, startPos, duration); }

    public static MTSnapshotTrack create(long startPos, long duration) { return new MTSnapshotTrack(startPos, duration); }

    public void snapshot() {}
}
