// Stand-in for the media kit's makeup part model (com.renvozo.library.mtmediakit.ar.model.MTARBeautyMakeupPartModel):
// one makeup part (id, name, config path, alpha).
package com.renvozo.library.mtmediakit.ar.model;

import java.io.Serializable;

public class MTARBeautyMakeupPartModel implements Serializable {
    private long mPartId;
    private String mPartName;
    private String mConfigPath;
    private float mPartAlpha = 1f;

    public long getPartId() { return mPartId; }
    public void setPartId(long partId) { mPartId = partId; }
    public String getPartName() { return mPartName; }
    public void setPartName(String partName) { mPartName = partName; }
    public String getConfigPath() { return mConfigPath; }
    public void setConfigPath(String configPath) { mConfigPath = configPath; }
    public float getPartAlpha() { return mPartAlpha; }
    public void setPartAlpha(float alpha) { mPartAlpha = alpha; }
}
