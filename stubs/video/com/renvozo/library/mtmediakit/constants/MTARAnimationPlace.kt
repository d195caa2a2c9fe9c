// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTARAnimationPlace (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.constants

enum class MTARAnimationPlace { PLACE_IN, PLACE_MID, PLACE_OUT, PLACE_LOOP }
