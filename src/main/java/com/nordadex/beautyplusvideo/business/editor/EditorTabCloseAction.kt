/*
 * Closes the given editor tab. Closing the share tab also counts one share and may open the review
 * dialog.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.lifecycle.lifecycleScope
import com.nordadex.beautyplusvideo.business.review.showGoogleReviewDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class EditorTabCloseAction(
    private val screen: VideoStudioScreen
) : (EditorTab) -> Unit {
    override fun invoke(tab: EditorTab) {
        screen.pageStateHolder.closeEditTab(tab)
        if (tab == EditorTab.shareTab) {
            // Share counting and the review check run off the main thread, and navigation switches
            // back to Main.
            screen.lifecycleScope.launch(Dispatchers.IO) {
                screen.googleReviewStateHolder.increaseShareTimes()
                if (screen.googleReviewStateHolder.isNeedShowGoogleReview()) {
                    withContext(Dispatchers.Main) {
                        screen.navController.showGoogleReviewDialog()
                    }
                }
            }
        }
    }
}
