// Stand-in for the native timeline group (com.renvozo.media.mtmvcore.MTMVGroup): one clip's tracks and duration.
package com.renvozo.media.mtmvcore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MTMVGroup {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final int groupId = NEXT_ID.getAndIncrement();
    private final List<MTITrack> tracks = new ArrayList<>();
    private long duration;
    private boolean released;

    protected MTMVGroup(long duration) { this.duration = duration; }

    public static MTMVGroup CreateVideoGroup(long duration) { return new MTMVGroup(duration); }
    public static MTMVGroup CreatePictureGroup(long duration) { return new MTMVGroup(duration); }

    public int getGroupID() { return groupId; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public boolean addTrack(MTITrack track) { return track != null && tracks.add(track); }
    public int getTrackNum() { return tracks.size(); }
    public MTITrack[] getTracks() { return tracks.toArray(new MTITrack[0]); }
    public MTITrack[] getWeakTracks() { return getTracks(); }
    public boolean isReleased() { return released; }
    public void release() {
        for (MTITrack track : tracks) track.release();
        released = true;
    }
}
