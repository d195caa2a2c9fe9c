/*
 * A gesture listener for RepairCompareView that ignores every gesture action, for use where a
 * listener is required.
 */
package com.nordadex.beautyplusvideo.garsario

import com.renvozo.library.mtmediakit.widget.RepairCompareView
import com.renvozo.library.mtmediakit.widget.constants.GestureAction

class RepairCompareListener : RepairCompareView.GestureListener {
    override fun onGestureAction(action: GestureAction) {
        // do nothing
    }
}
