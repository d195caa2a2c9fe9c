// Stand-in for the media kit's MTPlaceHolderCompositeModel (com.renvozo.library.mtmediakit.ar.model.MTPlaceHolderCompositeModel): that effect's saved state, kept in fields.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.media.mtmvcore.MTITrack;
public class MTPlaceHolderCompositeModel extends MTARBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
}
