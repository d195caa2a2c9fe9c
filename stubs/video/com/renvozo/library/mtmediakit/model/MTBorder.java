// Stand-in for the media kit's border model (com.renvozo.library.mtmediakit.model.MTBorder): the four corners of
// an effect's border as ratios of its size, with a tag; the setters return the border so calls chain.
package com.renvozo.library.mtmediakit.model;

import android.graphics.PointF;

public class MTBorder {
    public final PointF topLeftRatio = new PointF(0f, 0f);
    public final PointF bottomLeftRatio = new PointF(0f, 1f);
    public final PointF topRightRatio = new PointF(1f, 0f);
    public final PointF bottomRightRatio = new PointF(1f, 1f);
    private String tag;

    public MTBorder setTopLeftRatio(float x, float y) { topLeftRatio.set(x, y); return this; }
    public MTBorder setBottomLeftRatio(float x, float y) { bottomLeftRatio.set(x, y); return this; }
    public MTBorder setTopRightRatio(float x, float y) { topRightRatio.set(x, y); return this; }
    public MTBorder setBottomRightRatio(float x, float y) { bottomRightRatio.set(x, y); return this; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}
