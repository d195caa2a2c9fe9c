// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTARAnimationPlace (native SDK, not shipped): the constants the code names,
// each with the track action number its animation runs under.
package com.renvozo.library.mtmediakit.constants

enum class MTARAnimationPlace(private val action: Int) {
    PLACE_IN(1), PLACE_MID(3), PLACE_OUT(2), PLACE_LOOP(4);

    fun getAction(): Int = action
}
