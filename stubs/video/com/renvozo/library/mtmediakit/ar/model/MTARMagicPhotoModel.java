// Stand-in for the media kit's MTARMagicPhotoModel (com.renvozo.library.mtmediakit.ar.model.MTARMagicPhotoModel): that effect's saved state, kept in fields.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.media.mtmvcore.MTITrack;
public class MTARMagicPhotoModel extends MTARBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
}
