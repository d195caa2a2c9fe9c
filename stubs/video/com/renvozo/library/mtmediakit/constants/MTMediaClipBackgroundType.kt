// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTMediaClipBackgroundType (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.constants

enum class MTMediaClipBackgroundType(private val type: Int) {
    NONE(0), COLOR(1), BLUR(2), TEXTURE(3);

    /** The background value a track takes. */
    fun getType(): Int = type
}
