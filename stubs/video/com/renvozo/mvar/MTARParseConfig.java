// Stand-in for the native AR config parser (com.renvozo.mvar.MTARParseConfig): opens an AR config file and gives
// its base attributes (size, scale, rotation). The native parser is not shipped, so a config that exists gives the
// attributes' starting values (no size, scale 1, no rotation) and a missing one gives no config.
package com.renvozo.mvar;

import java.io.File;

public class MTARParseConfig {
    /** The base attributes of an AR config. */
    public static class MTARBaseAttrib {
        public float mWidth;
        public float mHeight;
        public float mScaleX = 1f;
        public float mScaleY = 1f;
        public float mRotateAngle;
    }

    private final String configPath;
    private final MTARBaseAttrib baseAttrib = new MTARBaseAttrib();
    private boolean released;

    private MTARParseConfig(String configPath) {
        this.configPath = configPath;
    }

    public static MTARParseConfig create(String configPath, String tag, int parseType) {
        if (configPath == null || !new File(configPath).exists()) return null;
        return new MTARParseConfig(configPath);
    }

    public String getConfigPath() { return configPath; }
    public MTARBaseAttrib getARBaseAttrib() { return baseAttrib; }
    public void release() { released = true; }
}
