// Stand-in for the media kit's MTARPlaceHolderFilterModel (com.renvozo.library.mtmediakit.ar.model.MTARPlaceHolderFilterModel): that effect's saved state, kept in fields.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.media.mtmvcore.MTITrack;
public class MTARPlaceHolderFilterModel extends MTARBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
}
