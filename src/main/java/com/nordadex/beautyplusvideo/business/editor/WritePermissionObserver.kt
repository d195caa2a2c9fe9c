/*
 * Drives the media tab from a Boolean. True goes through a storage permission check before
 * anything changes, while false tears down at once.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.lifecycle.Observer

class WritePermissionObserver(
    private val screen: VideoStudioScreen,
) : Observer<Boolean> {

    override fun onChanged(isShow: Boolean) {
        if (isShow) {
            // On grant the media tab opens. On denial, the current PiP effect is deselected.
            screen.checkWriteExternalStoragePermission(
                onDenied = {
                    screen.studioStateHolder.deselectCurrentPipEffect()
                },
                onGranted = {
                    screen.pageStateHolder.openEditTab(EditorTab.mediaTab)
                }
            )
        } else {
            // Both the denial path and this false path deselect the current PiP effect. Here the
            // media tab is closed as well.
            screen.studioStateHolder.deselectCurrentPipEffect()
            screen.pageStateHolder.closeEditTab(EditorTab.mediaTab)
        }
    }
}
