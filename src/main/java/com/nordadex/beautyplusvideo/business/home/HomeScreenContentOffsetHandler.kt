/*
 * A callback that takes an l_2 value and passes l_2.c(offset.a) to recommendedStartOffset.
 */
package com.nordadex.beautyplusvideo.business.home

import ui.unit.l_2

class HomeScreenContentOffsetHandler(
    private val recommendedStartOffset: (Int) -> Unit
) : (l_2) -> Unit {

    override fun invoke(offset: l_2) {
        recommendedStartOffset(l_2.c(offset.a))
    }

}
