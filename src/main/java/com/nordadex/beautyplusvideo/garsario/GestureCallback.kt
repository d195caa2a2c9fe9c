/*
 * A gesture callback for RepairCompareWrapView that ignores every event: gesture start, end,
 * cancel and touch release. It can be passed where a callback is required but no reaction is
 * wanted.
 */
package com.nordadex.beautyplusvideo.garsario

import com.renvozo.library.mtmediakit.widget.RepairCompareWrapView
import com.renvozo.library.mtmediakit.widget.constants.GestureAction

class GestureCallback : RepairCompareWrapView.GestureCallback {
    override fun onGestureStart(action: GestureAction) {
        // do nothing
    }

    override fun onGestureEnd(action: GestureAction) {
        // do nothing
    }

    override fun onGestureCancel(action: GestureAction) {
        // do nothing
    }

    override fun onTouchReleased() {
        // do nothing
    }
}
