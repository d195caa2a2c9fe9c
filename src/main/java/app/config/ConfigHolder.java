package app.config;

import android.view.ViewGroup;

/**
 * The player view's settings: the container the GL view goes into, its background colour
 * ("#RRGGBBAA"), the GL depth bits, immersive mode, the touch event flags and the layer adsorb
 * (snap) settings the player hands to the engine. Also what the app builds as its player view info.
 */
public final class ConfigHolder {
    public ViewGroup container;
    public String backgroundColor = "#000000FF";
    public String borderColor;
    public int depthBits = 16;
    public boolean immersive;
    public boolean touchEnabled = true;
    public boolean autoPlay;
    public boolean loop;
    public Object scaleMode;
    public int seekStep;
    public long progressInterval = 100L;
    public String[] touchEventFlags;

    public boolean moveAdsorb;
    public float moveAdsorbThreshold;
    public float moveAdsorbSpacing;
    public float[] moveDatumLines;
    public boolean rotateAdsorb;
    public float rotateAdsorbThreshold;
    public float rotateAdsorbStep;
    public float[] rotateDatumAngles;
    public boolean marginAdsorb;
    public float marginAdsorbThreshold;
    public float marginAdsorbSpacing;
    public float[] marginDatumLines;

    public ConfigHolder(ViewGroup container) {
        this.container = container;
    }
}
