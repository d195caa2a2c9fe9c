// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTMediaClipSpeedMode (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.constants

enum class MTMediaClipSpeedMode { MT_MEDIA_CLIP_SPEED_MODE_NONE, MT_MEDIA_CLIP_SPEED_MODE_STANDARD, MT_MEDIA_CLIP_SPEED_MODE_CURVE }
