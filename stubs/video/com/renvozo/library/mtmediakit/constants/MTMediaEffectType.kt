// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTMediaEffectType (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.constants

enum class MTMediaEffectType { AR_EFFECT, Filter, MATTE, MUSIC, PIP }
