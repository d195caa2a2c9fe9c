// Stand-in for the media kit's mask path (com.renvozo.library.mask.MTPath): the outline a matte shape draws
// (moveTo/lineTo/curves of android.graphics.Path), handed to a matte track.
package com.renvozo.library.mask;

import android.graphics.Path;

public class MTPath extends Path {
    public MTPath() {
        super();
    }
}
