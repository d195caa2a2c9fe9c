// Stand-in for the native magnifier path parameter (com.renvozo.mvar.MTMagnifierPathParameter): the path kind and
// shape of a free-path magnifier.
package com.renvozo.mvar;

public class MTMagnifierPathParameter {
    /** 0 for a shape path. */
    public int type;
    public int mType = -1;
    public float mCircular;
    public int mPointCount;
    public float mPathWidth;
    public float mPathHeight;

    public float getCircular() { return mCircular; }
}
