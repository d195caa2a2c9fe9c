// Stand-in for the media kit's MTARBorderModel (com.renvozo.library.mtmediakit.ar.model.MTARBorderModel): that effect's saved state, kept in fields.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.media.mtmvcore.MTITrack;
public class MTARBorderModel extends MTARBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
}
