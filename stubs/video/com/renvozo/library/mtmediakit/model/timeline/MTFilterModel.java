// Stand-in for the media kit's shader filter model (com.renvozo.library.mtmediakit.model.timeline.MTFilterModel): shader id,
// colour, intensity and progress of a filter, kept in fields.
package com.renvozo.library.mtmediakit.model.timeline;

import com.renvozo.media.mtmvcore.MTITrack;

public class MTFilterModel extends MTBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
    private int mShaderId;
    private int[] mColorRgba;
    private float mIntensity;
    private float mPercent;

    public int getShaderId() { return mShaderId; }
    public void setShaderId(int value) { mShaderId = value; }
    public int[] getColorRgba() { return mColorRgba; }
    public void setColorRgba(int[] value) { mColorRgba = value; }
    public float getIntensity() { return mIntensity; }
    public void setIntensity(float value) { mIntensity = value; }
    public float getPercent() { return mPercent; }
    public void setPercent(float value) { mPercent = value; }
}
