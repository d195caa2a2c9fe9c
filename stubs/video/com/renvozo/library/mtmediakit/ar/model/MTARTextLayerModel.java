// Stand-in for the media kit's text layer model (com.renvozo.library.mtmediakit.ar.model.MTARTextLayerModel): the
// settings of one layer of a text effect (text, font, colours, background, shadow, stroke, glow, layout), kept in fields.
package com.renvozo.library.mtmediakit.ar.model;

import java.io.Serializable;

public class MTARTextLayerModel implements Serializable {
    private int mLayerId = 0;
    private int mArTextLayout;
    private int mArrangeType;
    private String mText;
    private int mFontColor;
    private float mFontAlpha = 1f;
    private int mBackgroundColor;
    private float mBackgroundMarginX;
    private float mBackgroundMarginY;
    private float mBackgroundMarginZ;
    private float mBackgroundMarginW;
    private float mBackgroundRoundWeight;
    private float mBackgroundAlpha = 1f;
    private boolean mBackgroundVisible;
    private int mShadowColor;
    private float mShadowOffsetX;
    private float mShadowOffsetY;
    private float mShadowBlurRadius;
    private float mShadowAlpha = 1f;
    private boolean mShadowVisible;
    private int mStrokeColor;
    private float mStrokeSize;
    private float mStrokeAlpha = 1f;
    private boolean mStrokeVisible;
    private int mOuterGlowColor;
    private float mOuterGlowBlur;
    private float mOuterGlowWidth;
    private float mOuterGlowAlpha = 1f;
    private boolean mOuterGlowVisible;
    private String mFontFamilyPath;
    private String[] mFallbackFontLibraries;
    private float mFontSize;
    private int mHAlignment;
    private int mVAlignment;
    private float mLineSpace;
    private float mWordSpace;
    private int mOverflow;
    private boolean mBold;
    private boolean mItalic;
    private boolean mUnderLine;
    private boolean mStrikeThrough;

    public MTARTextLayerModel() {}

    public MTARTextLayerModel(int layerId) {
        mLayerId = layerId;
    }

    public int getLayerId() { return mLayerId; }
    public void setLayerId(int value) { mLayerId = value; }
    public int getArTextLayout() { return mArTextLayout; }
    public void setArTextLayout(int value) { mArTextLayout = value; }
    public int getArrangeType() { return mArrangeType; }
    public void setArrangeType(int value) { mArrangeType = value; }
    public String getText() { return mText; }
    public void setText(String value) { mText = value; }
    public int getFontColor() { return mFontColor; }
    public void setFontColor(int value) { mFontColor = value; }
    public float getFontAlpha() { return mFontAlpha; }
    public void setFontAlpha(float value) { mFontAlpha = value; }
    public int getBackgroundColor() { return mBackgroundColor; }
    public void setBackgroundColor(int value) { mBackgroundColor = value; }
    public float getBackgroundMarginX() { return mBackgroundMarginX; }
    public void setBackgroundMarginX(float value) { mBackgroundMarginX = value; }
    public float getBackgroundMarginY() { return mBackgroundMarginY; }
    public void setBackgroundMarginY(float value) { mBackgroundMarginY = value; }
    public float getBackgroundMarginZ() { return mBackgroundMarginZ; }
    public void setBackgroundMarginZ(float value) { mBackgroundMarginZ = value; }
    public float getBackgroundMarginW() { return mBackgroundMarginW; }
    public void setBackgroundMarginW(float value) { mBackgroundMarginW = value; }
    public float getBackgroundRoundWeight() { return mBackgroundRoundWeight; }
    public void setBackgroundRoundWeight(float value) { mBackgroundRoundWeight = value; }
    public float getBackgroundAlpha() { return mBackgroundAlpha; }
    public void setBackgroundAlpha(float value) { mBackgroundAlpha = value; }
    public boolean isBackgroundVisible() { return mBackgroundVisible; }
    public void setBackgroundVisible(boolean value) { mBackgroundVisible = value; }
    public int getShadowColor() { return mShadowColor; }
    public void setShadowColor(int value) { mShadowColor = value; }
    public float getShadowOffsetX() { return mShadowOffsetX; }
    public void setShadowOffsetX(float value) { mShadowOffsetX = value; }
    public float getShadowOffsetY() { return mShadowOffsetY; }
    public void setShadowOffsetY(float value) { mShadowOffsetY = value; }
    private float mShadowAngle;
    public float getShadowAngle() { return mShadowAngle; }
    public void setShadowAngle(float value) { mShadowAngle = value; }
    public float getShadowBlurRadius() { return mShadowBlurRadius; }
    public void setShadowBlurRadius(float value) { mShadowBlurRadius = value; }
    public float getShadowAlpha() { return mShadowAlpha; }
    public void setShadowAlpha(float value) { mShadowAlpha = value; }
    public boolean isShadowVisible() { return mShadowVisible; }
    public void setShadowVisible(boolean value) { mShadowVisible = value; }
    public int getStrokeColor() { return mStrokeColor; }
    public void setStrokeColor(int value) { mStrokeColor = value; }
    public float getStrokeSize() { return mStrokeSize; }
    public void setStrokeSize(float value) { mStrokeSize = value; }
    public float getStrokeAlpha() { return mStrokeAlpha; }
    public void setStrokeAlpha(float value) { mStrokeAlpha = value; }
    public boolean isStrokeVisible() { return mStrokeVisible; }
    public void setStrokeVisible(boolean value) { mStrokeVisible = value; }
    public int getOuterGlowColor() { return mOuterGlowColor; }
    public void setOuterGlowColor(int value) { mOuterGlowColor = value; }
    public float getOuterGlowBlur() { return mOuterGlowBlur; }
    public void setOuterGlowBlur(float value) { mOuterGlowBlur = value; }
    public float getOuterGlowWidth() { return mOuterGlowWidth; }
    public void setOuterGlowWidth(float value) { mOuterGlowWidth = value; }
    public float getOuterGlowAlpha() { return mOuterGlowAlpha; }
    public void setOuterGlowAlpha(float value) { mOuterGlowAlpha = value; }
    public boolean isOuterGlowVisible() { return mOuterGlowVisible; }
    public void setOuterGlowVisible(boolean value) { mOuterGlowVisible = value; }
    public String getFontFamilyPath() { return mFontFamilyPath; }
    public void setFontFamilyPath(String value) { mFontFamilyPath = value; }
    public String[] getFallbackFontLibraries() { return mFallbackFontLibraries; }
    public void setFallbackFontLibraries(String[] value) { mFallbackFontLibraries = value; }
    public float getFontSize() { return mFontSize; }
    public void setFontSize(float value) { mFontSize = value; }
    public int getHAlignment() { return mHAlignment; }
    public void setHAlignment(int value) { mHAlignment = value; }
    public int getVAlignment() { return mVAlignment; }
    public void setVAlignment(int value) { mVAlignment = value; }
    public float getLineSpace() { return mLineSpace; }
    public void setLineSpace(float value) { mLineSpace = value; }
    public float getWordSpace() { return mWordSpace; }
    public void setWordSpace(float value) { mWordSpace = value; }
    public int getOverflow() { return mOverflow; }
    public void setOverflow(int value) { mOverflow = value; }
    public boolean isBold() { return mBold; }
    public void setBold(boolean value) { mBold = value; }
    public boolean isItalic() { return mItalic; }
    public void setItalic(boolean value) { mItalic = value; }
    public boolean isUnderLine() { return mUnderLine; }
    public void setUnderLine(boolean value) { mUnderLine = value; }
    public boolean isStrikeThrough() { return mStrikeThrough; }
    public void setStrikeThrough(boolean value) { mStrikeThrough = value; }
}
