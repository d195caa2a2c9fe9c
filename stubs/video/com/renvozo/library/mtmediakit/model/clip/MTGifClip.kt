// Stand-in for the media engine's GIF clip (com.renvozo...model.clip.MTGifClip).
package com.renvozo.library.mtmediakit.model.clip

import com.renvozo.library.mtmediakit.constants.MTMediaClipType

open class MTGifClip : MTSpeedMediaClip(MTMediaClipType.TYPE_GIF)
