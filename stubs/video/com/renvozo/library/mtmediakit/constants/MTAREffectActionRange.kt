// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTAREffectActionRange (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.constants

enum class MTAREffectActionRange { RANGE_VIDEO, RANGE_PIP, RANGE_PLACE_HOLDER, RANGE_COMPOSITE, RANGE_CANVAS }
