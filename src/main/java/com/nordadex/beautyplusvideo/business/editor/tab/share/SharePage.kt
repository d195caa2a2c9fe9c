/*
 * Hosts the editor's share tab: it renders SharePageView with four platforms and, when one is
 * tapped, asks the shared VideoStudioStateHolder to share to it. If that share reports failure, a
 * long Toast with a platform-specific message is shown; otherwise nothing further happens.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.share

import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder
import com.nordadex.beautyplusvideo.business.save.SharePlatform

class SharePage : BasicScreen() {

    private val sharePlatforms by lazy { arrayListOf(SharePlatform.INS_STORY, SharePlatform.INS, SharePlatform.FACEBOOK, SharePlatform.MORE) }
    /**
     * Resolved from the parent fragment's ViewModel store, so this page shares one holder instance
     * with its parent; requireParentFragment throws if the page is not nested in a fragment.
     */
    private val studioStateHolder: VideoStudioStateHolder by lazy {
        ViewModelProvider(requireParentFragment()).get(VideoStudioStateHolder::class.java)
    }

    override fun onCreateView(): (@androidx.compose.runtime.Composable () -> Unit)? = {
        com.nordadex.beautyplusvideo.business.editor.tab.share.SharePageView(
            sharePlatforms = sharePlatforms,
            onClick = { sharePlatform ->

                // 0. do share logic
                val success = studioStateHolder.shareTo(requireActivity(), platform = sharePlatform)

                // 1. show Toast if share fail
                if (!success) {
                    // MORE, and any platform not listed, maps to null, so its failure shows no
                    // Toast.
                    when (sharePlatform) {
                        SharePlatform.INS -> R.string.copy_no_ig
                        SharePlatform.INS_STORY -> R.string.copy_no_ig
                        SharePlatform.FACEBOOK -> R.string.copy_no_fb
                        SharePlatform.TIKTOK -> R.string.copy_no_tt
                        else -> null
                    }?.let {
                        Toast.makeText(requireActivity(), it, Toast.LENGTH_LONG).show()
                    }
                }
            }
        )
    }

}
