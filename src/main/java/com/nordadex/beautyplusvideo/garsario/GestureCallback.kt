package com.nordadex.beautyplusvideo.garsario

import com.renvozo.library.mtmediakit.widget.e_2
import com.renvozo.library.mtmediakit.widget.constants.GestureAction

/**
 * All four callbacks are no-ops, so gestures have no effect here.
 */
class GestureCallback : e_2.c_2 {
    override fun a(action: GestureAction) {
        // do nothing
    }

    override fun b(action: GestureAction) {
        // do nothing
    }

    override fun d(action: GestureAction) {
        // do nothing
    }

    override fun c() {
        // do nothing
    }
}
