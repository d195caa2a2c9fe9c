// Stand-in for the native magnifier track (com.renvozo.mvar.MTTrkMagnifierTrack): the media position, border,
// shadow and skewing settings it is given, kept in fields; nothing is rendered.
package com.renvozo.mvar;

public class MTTrkMagnifierTrack extends MTARITrack {
    private float mediaPositionX;
    private float mediaPositionY;
    private boolean enableBorder;
    private int borderColor;
    private float borderWidth;
    private boolean enableShadow;
    private int shadowColor;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private float shadowBlurRadius;
    private boolean enableSkewingMode;

    protected MTTrkMagnifierTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTTrkMagnifierTrack create(String path, long startPos, long duration) {
        return new MTTrkMagnifierTrack(path, startPos, duration);
    }

    public float getMediaPositionX() { return mediaPositionX; }
    public float getMediaPositionY() { return mediaPositionY; }
    public void setMediaPosition(float x, float y) { mediaPositionX = x; mediaPositionY = y; }
    public boolean getEnableBorder() { return enableBorder; }
    public int getBorderColor() { return borderColor; }
    public float getBorderWidth() { return borderWidth; }

    public void setBorder(boolean enable, int color, float width) {
        enableBorder = enable;
        borderColor = color;
        borderWidth = width;
    }

    public boolean getEnableShadow() { return enableShadow; }
    public int getShadowColor() { return shadowColor; }
    public float getShadowOffsetX() { return shadowOffsetX; }
    public float getShadowOffsetY() { return shadowOffsetY; }
    public float getShadowBlurRadius() { return shadowBlurRadius; }

    public void setShadow(boolean enable, int color, float offsetX, float offsetY, float blurRadius) {
        enableShadow = enable;
        shadowColor = color;
        shadowOffsetX = offsetX;
        shadowOffsetY = offsetY;
        shadowBlurRadius = blurRadius;
    }

    public boolean getEnableSkewingMode() { return enableSkewingMode; }
    public void setEnableSkewingMode(boolean enable) { enableSkewingMode = enable; }
}
