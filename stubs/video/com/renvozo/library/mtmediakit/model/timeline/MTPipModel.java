// Stand-in for the media kit's picture-in-picture model (com.renvozo.library.mtmediakit.model.timeline.MTPipModel): the
// clip a pip shows, kept in a field.
package com.renvozo.library.mtmediakit.model.timeline;

import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;

public class MTPipModel extends MTBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
    private MTSingleMediaClip mClip;

    public MTSingleMediaClip getClip() { return mClip; }
    public void setClip(MTSingleMediaClip value) { mClip = value; }
}
