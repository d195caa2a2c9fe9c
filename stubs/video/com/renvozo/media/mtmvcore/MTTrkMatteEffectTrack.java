// Stand-in for the native track com.renvozo.media.mtmvcore.MTTrkMatteEffectTrack: the settings it is given kept in fields; nothing is rendered.
package com.renvozo.media.mtmvcore;


/**
 * Stores each matte setting in its fields; only the blend mode and eclosion percent have getters,
 * and createMatteTrack always passes a null path.
 */
public class MTTrkMatteEffectTrack extends MTIEffectTrack {
    protected MTTrkMatteEffectTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTTrkMatteEffectTrack createMatteTrack(long startPos, long duration) {
        return new MTTrkMatteEffectTrack(null, startPos, duration);
    }

    private android.graphics.Bitmap matteImage;
    private float matteImageRate;
    private float matteImageRealWidth;
    private float matteImageRealHeight;
    private int matteBlendMode;
    private float matteEclosionPercent;
    private com.renvozo.library.mask.MTPath mattePath;
    private float mattePathWidth;
    private float mattePathHeight;
    private float mattePathRate;
    private int mattePathType;

    public void setMatteImage(android.graphics.Bitmap image, float rate) {
        matteImage = image;
        matteImageRate = rate;
    }

    public void setMatteImageRealSize(float width, float height) {
        matteImageRealWidth = width;
        matteImageRealHeight = height;
    }

    public void setMatteBlendMode(int mode) { matteBlendMode = mode; }
    public int getMatteBlendMode() { return matteBlendMode; }
    public void setMatteEclosionPercent(float percent) { matteEclosionPercent = percent; }
    public float getMatteEclosionPercent() { return matteEclosionPercent; }

    public void setMattePath(com.renvozo.library.mask.MTPath path, float width, float height, float rate, int pathType) {
        mattePath = path;
        mattePathWidth = width;
        mattePathHeight = height;
        mattePathRate = rate;
        mattePathType = pathType;
    }
}
