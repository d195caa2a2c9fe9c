// Stand-in for the media kit's MTARFilterModel (com.renvozo.library.mtmediakit.ar.model.MTARFilterModel): that effect's saved state, kept in fields.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.media.mtmvcore.MTITrack;
public class MTARFilterModel extends MTARBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
}
