// Stand-in for the native text track (com.renvozo.mvar.MTARLabelTrack): one MTARLabelAttrib per text layer, the
// setters writing into the layer that is enabled, so the text effect reads back what it wrote; nothing is drawn.
package com.renvozo.mvar;

import android.graphics.PointF;

import com.renvozo.media.mtmvcore.MTITrack;

import java.util.Map;
import java.util.TreeMap;

public class MTARLabelTrack extends MTARFilterTrack {
    /** A keyframe of a text track: the transform plus text parameters by key. */
    public static class MTARLabelTrackKeyframeInfo extends MTITrack.MTBaseKeyframeInfo {
        public Map<Integer, Float> params;
    }

    /** The attributes of one text layer. */
    public static class MTARLabelAttrib {
        public String mText = "";
        public String mFontFamily;
        public String[] mFallbackFontLibraries;
        public float mFontSize;
        public int mFontColor = 0xFFFFFFFF;
        public float mFontAlpha = 1f;
        public int mBackColor;
        public PointF mBackLr = new PointF();
        public PointF mBackTb = new PointF();
        public float mBackRoundWeight;
        public float mBackColorAlpha = 1f;
        public boolean mEnableBackColor;
        public int mShadowColor;
        public PointF mShadowOffet = new PointF();
        public float mShadowBlurRadius;
        public float mShadowAlpha = 1f;
        public boolean mEnableShadow;
        public int mGlowColor;
        public float mGlowBlur;
        public float mGlowStrokeWidth;
        public float mGlowAlpha = 1f;
        public boolean mEnableGlow;
        public int mOutlineColor;
        public float mOutlineSize;
        public float mOutlineAlpha = 1f;
        public boolean mEnableOutline;
        public boolean mEnableBold;
        public boolean mItalic;
        public boolean mUnderline;
        public boolean mStrikeThrough;
        public int mHAlignment;
        public int mVAlignment;
        public int mLayout;
        public int mArTextLayout;
        public int mOverflow;
        public float mLineSpacing;
        public float mTextSpacing;
    }

    private final Map<Integer, MTARLabelAttrib> layers = new TreeMap<>();
    private int enableLayerId;
    private boolean enableFlip;
    private int localLayerOutlineBorderMinValue;

    protected MTARLabelTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
        layers.put(0, new MTARLabelAttrib());
    }

    public static MTARLabelTrack create(String path, String fontPath, long startPos, long duration) {
        return new MTARLabelTrack(path, startPos, duration);
    }

    public int getLayerCounts() { return layers.size(); }
    public int getEnableLayerId() { return enableLayerId; }

    /** Enables the layer with this id, adding it when the track has none. */
    public void setEnableLayerId(int layerId) {
        enableLayerId = layerId;
        layers.computeIfAbsent(layerId, id -> new MTARLabelAttrib());
    }

    public MTARLabelAttrib getARLabelAttrib() { return layers.get(enableLayerId); }

    private MTARLabelAttrib attrib() { return getARLabelAttrib(); }

    public void setString(String text) { attrib().mText = text; }
    public String getString() { return attrib().mText; }
    public float getFontAlpha() { return attrib().mFontAlpha; }

    /** Switches one colour effect of the layer on or off (1 outline, 2 shadow, 3 glow, 8 background). */
    public void setEffectColorWork(int effect, boolean work) {
        MTARLabelAttrib a = attrib();
        if (effect == 1) a.mEnableOutline = work;
        else if (effect == 2) a.mEnableShadow = work;
        else if (effect == 3) a.mEnableGlow = work;
        else if (effect == 8) a.mEnableBackColor = work;
    }

    public boolean getEffectColorWork(int effect) {
        MTARLabelAttrib a = attrib();
        if (effect == 1) return a.mEnableOutline;
        if (effect == 2) return a.mEnableShadow;
        if (effect == 3) return a.mEnableGlow;
        if (effect == 8) return a.mEnableBackColor;
        return false;
    }
    public void setFontFamily(String path) { attrib().mFontFamily = path; }
    public void setFallbackFontLibraries(String[] libraries) { attrib().mFallbackFontLibraries = libraries; }
    public void setFontSize(float size) { attrib().mFontSize = size; }
    public float getFontSize() { return attrib().mFontSize; }
    public void setFontColor(int color) { attrib().mFontColor = color; }
    public void setFontAlpha(float alpha) { attrib().mFontAlpha = alpha; }

    public void enableBackColor(int color, float left, float right, float top, float bottom, float roundWeight) {
        MTARLabelAttrib a = attrib();
        a.mEnableBackColor = true;
        a.mBackColor = color;
        a.mBackLr.set(left, right);
        a.mBackTb.set(top, bottom);
        a.mBackRoundWeight = roundWeight;
    }

    public void disableBackColor() { attrib().mEnableBackColor = false; }
    public void setBackColorAlpha(float alpha) { attrib().mBackColorAlpha = alpha; }
    public void setBackgroundCornerRoundWeight(float weight) { attrib().mBackRoundWeight = weight; }

    public void enableShadow(int color, float offsetX, float offsetY, float blurRadius) {
        MTARLabelAttrib a = attrib();
        a.mEnableShadow = true;
        a.mShadowColor = color;
        a.mShadowOffet.set(offsetX, offsetY);
        a.mShadowBlurRadius = blurRadius;
    }

    public void disableShadow() { attrib().mEnableShadow = false; }
    public void setShadowAlpha(float alpha) { attrib().mShadowAlpha = alpha; }

    public void enableGlow(int color, float blur, float strokeWidth) {
        MTARLabelAttrib a = attrib();
        a.mEnableGlow = true;
        a.mGlowColor = color;
        a.mGlowBlur = blur;
        a.mGlowStrokeWidth = strokeWidth;
    }

    public void setGlowAlpha(float alpha) { attrib().mGlowAlpha = alpha; }

    public void enableOutline(int color, float size) {
        MTARLabelAttrib a = attrib();
        a.mEnableOutline = true;
        a.mOutlineColor = color;
        a.mOutlineSize = size;
    }

    public void disableOutline() { attrib().mEnableOutline = false; }
    public void setOutlineAlpha(float alpha) { attrib().mOutlineAlpha = alpha; }

    /** Turns off one effect of the layer: 1 background, 2 shadow, 3 glow, 4 outline. */
    public void disableEffect(int effect) {
        MTARLabelAttrib a = attrib();
        if (effect == 1) a.mEnableBackColor = false;
        else if (effect == 2) a.mEnableShadow = false;
        else if (effect == 3) a.mEnableGlow = false;
        else if (effect == 4) a.mEnableOutline = false;
    }

    public void enableBold() { attrib().mEnableBold = true; }
    public void disableBold() { attrib().mEnableBold = false; }
    public void enableItalic() { attrib().mItalic = true; }
    public void enableUnderline() { attrib().mUnderline = true; }
    public void enableStrikeThrough() { attrib().mStrikeThrough = true; }
    public void setHAlignment(int alignment) { attrib().mHAlignment = alignment; }
    public void setVAlignment(int alignment) { attrib().mVAlignment = alignment; }
    public void setLayout(int layout) { attrib().mLayout = layout; }
    public void setARTextLayout(int layout) { attrib().mArTextLayout = layout; }
    public void setOverflow(int overflow) { attrib().mOverflow = overflow; }
    public void setLineSpacing(float spacing) { attrib().mLineSpacing = spacing; }
    public void setTextSpacing(float spacing) { attrib().mTextSpacing = spacing; }
    public void setEnableFlip(boolean enable) { enableFlip = enable; }
    public void setLocalLayerOutlineBorderMinValue(int value) { localLayerOutlineBorderMinValue = value; }
}
