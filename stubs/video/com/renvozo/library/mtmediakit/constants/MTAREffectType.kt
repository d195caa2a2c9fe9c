// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTAREffectType (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.constants

enum class MTAREffectType {
    TYPE_CUSTOM, TYPE_STICKER, TYPE_FILTER, TYPE_BORDER, TYPE_TEXT, TYPE_BACKGROUND, TYPE_BEAUTY_FACE, TYPE_BEAUTY_SKIN,
    TYPE_BEAUTY_MAKEUP, TYPE_BEAUTY_BODY, TYPE_BEAUTY_LIQUIFY, TYPE_FLUID_FILTER, TYPE_ANIMATION, TYPE_MAGIC_PHOTO,
    TYPE_MAGNIFIER, TYPE_MASAIC, TYPE_PLACEHOLDER_COMPOSITE, TYPE_PLACEHOLDER_FILTER, TYPE_AR_BG
}
