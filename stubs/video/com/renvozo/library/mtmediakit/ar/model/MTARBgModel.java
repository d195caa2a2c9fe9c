// Stand-in for the media kit's MTARBgModel (com.renvozo.library.mtmediakit.ar.model.MTARBgModel): that effect's saved state, kept in fields.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.media.mtmvcore.MTITrack;
public class MTARBgModel extends MTARBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
}
