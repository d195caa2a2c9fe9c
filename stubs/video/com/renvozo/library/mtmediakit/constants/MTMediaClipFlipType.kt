// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTMediaClipFlipType (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.constants

enum class MTMediaClipFlipType { FLIP_NONE, FLIP_HORIZONTAL, FLIP_VERTICAL, FLIP_VERTICAL_HORIZONTAL }
