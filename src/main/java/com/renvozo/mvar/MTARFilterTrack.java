// Stand-in for the native AR track com.renvozo.mvar.MTARFilterTrack: the settings it is given kept in fields; nothing is rendered.
package com.renvozo.mvar;


public class MTARFilterTrack extends MTARITrack {
    protected MTARFilterTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTARFilterTrack create(String path, long startPos, long duration) {
        return new MTARFilterTrack(path, startPos, duration);
    }

    private String beautyConfigPath;
    private int beautyZLevel;
    private float filterAlpha = 1f;

    public float getFilterAlpha() { return filterAlpha; }
    public void setFilterAlpha(float alpha) { filterAlpha = alpha; }

    /** Sets the beauty config an AR sticker carries, with its z-level and beauty type. */
    public void setupBeauty(String configPath, int zLevel, int type) {
        beautyConfigPath = configPath;
        beautyZLevel = zLevel;
    }
}
