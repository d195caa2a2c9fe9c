/*
 * Reads b() from the received o_2, wraps the result in l_2 and writes it to navigationSize.
 * Because navigationSize is Compose MutableState, readers of it observe each write.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.o_2
import ui.unit.l_2

// Stores the measured size of the navigation area.
internal class EraserScreenViewLambda14_1_7_1(
    private val navigationSize: MutableState<l_2>,
) : Function1<o_2, Unit> {
    override fun invoke(
        it: o_2,
    ) {
        val size = it.b()
        navigationSize.value = l_2(size)
    }
}
