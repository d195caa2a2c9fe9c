// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTAREffectType (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.constants

enum class MTAREffectType { TYPE_AR_BG, TYPE_BEAUTY_BODY, TYPE_BEAUTY_FACE, TYPE_BEAUTY_MAKEUP, TYPE_BEAUTY_SKIN, TYPE_FILTER, TYPE_PLACEHOLDER_FILTER, TYPE_STICKER, TYPE_TEXT }
