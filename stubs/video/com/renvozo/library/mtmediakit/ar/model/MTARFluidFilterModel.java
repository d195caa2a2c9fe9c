// Stand-in for the media kit's MTARFluidFilterModel (com.renvozo.library.mtmediakit.ar.model.MTARFluidFilterModel): that effect's saved state, kept in fields.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.media.mtmvcore.MTITrack;
public class MTARFluidFilterModel extends MTARBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
}
