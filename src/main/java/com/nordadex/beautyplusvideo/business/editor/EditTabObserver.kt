/*
 * Opens the sticker tab when it observes true and closes that same tab on false, so every emission
 * acts.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.lifecycle.Observer

class EditTabObserver(
    private val screen: VideoStudioScreen,
) : Observer<Boolean> {

    override fun onChanged(isShow: Boolean) {
        if (isShow) {
            screen.pageStateHolder.openEditTab(EditorTab.stickerTab)
        } else {
            screen.pageStateHolder.closeEditTab(EditorTab.stickerTab)
        }
    }
}
