// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTMediaClipFlipType (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.constants

enum class MTMediaClipFlipType(private val type: Int) {
    FLIP_NONE(0), FLIP_HORIZONTAL(1), FLIP_VERTICAL(2), FLIP_VERTICAL_HORIZONTAL(3);

    /** The flip value a track takes. */
    fun getType(): Int = type
}
