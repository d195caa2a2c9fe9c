// Stand-in for the native media track base (com.renvozo.media.mtmvcore.MTIMediaTrack).
package com.renvozo.media.mtmvcore;

public class MTIMediaTrack extends MTITrack {
    protected MTIMediaTrack(String path, long startPos, long duration) { super(path, startPos, duration); }
}
