/*
 * Each call overwrites navigationSize with a new l_2 made from it.b(), so readers of that state
 * see the latest value.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.o_2
import ui.unit.l_2

internal class NavigationSizeUpdater(private val navigationSize: MutableState<l_2>) :
    (o_2) -> Unit {
    override fun invoke(it: o_2) {
        navigationSize.value = l_2(it.b())
    }
}
