// Stand-in for the media kit's matte model (com.renvozo.library.mtmediakit.model.timeline.MTTrackMatteModel): a mask's
// shape, size, blend, feather and text settings, kept in fields.
package com.renvozo.library.mtmediakit.model.timeline;

import com.renvozo.media.mtmvcore.MTITrack;

public class MTTrackMatteModel extends MTBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
    private int mMaskType = -1;
    private float mWidth;
    private float mHeight;
    private float mRate;
    private float mRadioDegree;
    private int mMatteBlendMode;
    private float mMatteEclosionPercent;
    private String mTextTypeFacePath;
    private int mTextAlign;
    private int mMattePathUniqueKey = -1;

    public int getMaskType() { return mMaskType; }
    public void setMaskType(int value) { mMaskType = value; }
    public float getWidth() { return mWidth; }
    public void setWidth(float value) { mWidth = value; }
    public float getHeight() { return mHeight; }
    public void setHeight(float value) { mHeight = value; }
    public float getRate() { return mRate; }
    public void setRate(float value) { mRate = value; }
    public float getRadioDegree() { return mRadioDegree; }
    public void setRadioDegree(float value) { mRadioDegree = value; }
    public int getMatteBlendMode() { return mMatteBlendMode; }
    public void setMatteBlendMode(int value) { mMatteBlendMode = value; }
    public float getMatteEclosionPercent() { return mMatteEclosionPercent; }
    public void setMatteEclosionPercent(float value) { mMatteEclosionPercent = value; }
    public String getTextTypeFacePath() { return mTextTypeFacePath; }
    public void setTextTypeFacePath(String value) { mTextTypeFacePath = value; }
    public int getTextAlign() { return mTextAlign; }
    public void setTextAlign(int value) { mTextAlign = value; }
    public int getMattePathUniqueKey() { return mMattePathUniqueKey; }
    public void setMattePathUniqueKey(int value) { mMattePathUniqueKey = value; }

    public static final int Align_Left = 0;
    public static final int Align_Center = 1;
    public static final int Align_Right = 2;

    /** The app's text renderer settings for a text mask (held as given). */
    private Object mTextBuilder;

    @SuppressWarnings("unchecked")
    public <R> R getTextBuilder() { return (R) mTextBuilder; }
    public void setTextBuilder(Object builder) { mTextBuilder = builder; }

    /** Records a shape mask: its shape key, size and zoom rate. */
    public void setMattePath(int uniqueKey, float width, float height, float rate) {
        mMattePathUniqueKey = uniqueKey;
        mWidth = width;
        mHeight = height;
        mRate = rate;
    }
}
