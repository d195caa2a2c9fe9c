// Stand-in for the media kit's music model (com.renvozo.library.mtmediakit.model.timeline.MTMusicModel): a music track's
// path and times (in the base model) and its volume, kept in fields.
package com.renvozo.library.mtmediakit.model.timeline;

import com.renvozo.media.mtmvcore.MTITrack;

public class MTMusicModel extends MTBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
    private float mVolume = 1f;

    public float getVolume() { return mVolume; }
    public void setVolume(float value) { mVolume = value; }
}
