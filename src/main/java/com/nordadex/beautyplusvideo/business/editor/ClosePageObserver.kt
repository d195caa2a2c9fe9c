/*
 * Navigates the screen's nav controller up one level each time it observes true; false does
 * nothing.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.lifecycle.Observer

class ClosePageObserver(
    private val screen: VideoStudioScreen,
) : Observer<Boolean> {

    override fun onChanged(closePage: Boolean) {
        if (closePage) {
            screen.navController.navigateUp()
        }
    }
}
