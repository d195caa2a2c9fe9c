/*
 * Handles a successful cover save by showing a toast, toggling playback, opening the share tab and
 * then writing false back to the exported event. A false value does nothing here.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.lifecycle.Observer
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.utils.XToast

class CoverSavedObserver(
    private val screen: VideoStudioScreen,
) : Observer<Boolean> {

    override fun onChanged(isSuccess: Boolean) {
        if (isSuccess) {
            XToast.show(
                screen.requireContext(),
                screen.resources.getString(R.string.copy_cover_saved_toast),
                17,
                0,
                null
            )
            screen.studioStateHolder.playOrPause()
            screen.pageStateHolder.openEditTab(EditorTab.shareTab)
            // This runs last, after the share tab is open, and its false value would make this
            // observer do nothing.
            screen.studioStateHolder.exportedEvent.value = false
        }
    }
}
