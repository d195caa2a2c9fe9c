// Stand-in for the media kit's MTARBackgroundModel (com.renvozo.library.mtmediakit.ar.model.MTARBackgroundModel): that effect's saved state, kept in fields.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.media.mtmvcore.MTITrack;
public class MTARBackgroundModel extends MTARBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
}
