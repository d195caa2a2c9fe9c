// Stand-in for the native timeline (com.renvozo.media.mtmvcore.MTMVTimeLine): the ordered groups and mixed-in
// tracks it is given; its duration is the sum of the groups' durations.
package com.renvozo.media.mtmvcore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class MTMVTimeLine {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private final long handle = NEXT_HANDLE.getAndIncrement();
    private final List<MTMVGroup> groups = new ArrayList<>();
    private final List<MTITrack> mixTracks = new ArrayList<>();
    private boolean released;
    private int invalidations;

    public long getNativeTimeLine() { return released ? 0L : handle; }
    public boolean isNativeReleased() { return released; }
    public boolean pushBackGroup(MTMVGroup group) { return group != null && groups.add(group); }
    public boolean removeGroup(MTMVGroup group) { return groups.remove(group); }
    public MTMVGroup[] getGroups() { return groups.toArray(new MTMVGroup[0]); }
    public boolean addMixTrack(MTITrack track) { return track != null && mixTracks.add(track); }
    public boolean removeMixTrack(MTITrack track) { return mixTracks.remove(track); }
    public List<MTITrack> getMixTracks() { return new ArrayList<>(mixTracks); }

    public long getDuration() {
        long total = 0;
        for (MTMVGroup group : groups) total += group.getDuration();
        return total;
    }

    public void invalidate() { invalidations++; }
    public void invalidTransition() { invalidations++; }

    public void release() {
        for (MTMVGroup group : groups) group.release();
        groups.clear();
        mixTracks.clear();
        released = true;
    }
}
