// Stand-in for the native AR track com.renvozo.mvar.MTARBgEffectTrack: the settings it is given kept in fields; nothing is rendered.
package com.renvozo.mvar;


public class MTARBgEffectTrack extends MTARITrack {
    protected MTARBgEffectTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTARBgEffectTrack create(String path, long startPos, long duration) {
        return new MTARBgEffectTrack(path, startPos, duration);
    }

    private final int[] bgColor = new int[4];
    private String bgLuaPath;

    /** The background colour as 0-255 channels (GarsaRioHelper.applyBackgroundColor, BackgroundEffect.create). */
    public void setBgColor(int r, int g, int b, int a) {
        bgColor[0] = r; bgColor[1] = g; bgColor[2] = b; bgColor[3] = a;
    }

    public int[] getBgColor() { return bgColor.clone(); }

    /** The lua script that draws the background texture. */
    public void setBgLuaPath(String path) { bgLuaPath = path; }

    public String getBgLuaPath() { return bgLuaPath; }
}
