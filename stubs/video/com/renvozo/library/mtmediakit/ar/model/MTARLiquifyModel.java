// Stand-in for the media kit's MTARLiquifyModel (com.renvozo.library.mtmediakit.ar.model.MTARLiquifyModel): that effect's saved state, kept in fields.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.media.mtmvcore.MTITrack;
public class MTARLiquifyModel extends MTARBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
}
