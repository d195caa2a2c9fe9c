// Stand-in for the native composite track (com.renvozo.media.mtmvcore.MTCompositeTrack): holds its child tracks.
package com.renvozo.media.mtmvcore;

import java.util.ArrayList;
import java.util.List;

public class MTCompositeTrack extends MTIMediaTrack {
    protected final List<MTITrack> children = new ArrayList<>();

    protected MTCompositeTrack(long startPos, long duration) { super(null, startPos, duration); }

    public static MTCompositeTrack create(long startPos, long duration) { return new MTCompositeTrack(startPos, duration); }

    public boolean addTrack(MTITrack track) { return children.add(track); }
    public boolean removeTrack(MTITrack track) { return children.remove(track); }
    public MTITrack[] getWeakTracks() { return children.toArray(new MTITrack[0]); }
    public void applyBackEffectInsideCompositeBuffer(boolean apply) {}
}
