/*
 * Shows an album picker inside the editor and connects album selection state to the studio. The
 * composable reads the album holder's flows, sends bucket and media clicks back to the album
 * holder, and reports selections to the studio holder. onCreate first clears any previous
 * selection. While the page is created, each non-null selected media is pushed to the studio; each
 * time it starts, the buckets are loaded with an extension list. Click-only gestures are turned on
 * when the view is created and turned off when it is destroyed.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.media

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.core.extension.repeatOnStarted
import com.nordadex.beautyplusvideo.basic.stateHolder
import com.nordadex.beautyplusvideo.business.album.AlbumStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.AbsRestorableTabPage
import com.nordadex.beautyplusvideo.business.editor.tab.AbsRestorableTabStateHolder
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class MediaSelectorTabPage : AbsRestorableTabPage() {

    private val albumStateHolder = stateHolder<AlbumStateHolder>()
    private val stateHolder = stateHolder<MediaSelectorStateHolder>()

    /**
     * The restorable base class is given the media selector holder, not the album holder.
     */
    override fun getTabStateHolder(): AbsRestorableTabStateHolder {
        return stateHolder.value
    }

    override fun onCreateView(): @Composable () -> Unit {
        return {
            // Each collectAsState recomposes the view when its album flow emits; selectMedia is
            // captured here for the confirm handler.
            val selectedBucket by albumStateHolder.value.selectedBucketItem.collectAsState()
            val bucketItems by albumStateHolder.value.bucketItems.collectAsState()
            val mediaItems by albumStateHolder.value.mediaItems.collectAsState()
            val isBucketListVisible by albumStateHolder.value.isBucketListVisible.collectAsState()
            val selectMedia by albumStateHolder.value.selectMedia.collectAsState()

            MediaSelectorView(
                onCloseClick = {
                    restoreFormula()

                    studioStateHolder.showAlbumPage.value = false
                },
                onConfirmClick = {
                    studioStateHolder.analyticsMediaSelected(selectMedia)

                    studioStateHolder.showAlbumPage.value = false
                },
                selectedBucketItem = selectedBucket,
                isBucketListVisible = isBucketListVisible,
                bucketItems = bucketItems,
                mediaItems = mediaItems,
                onBucketItemClick = { albumStateHolder.value.setBucketListVisible(false); albumStateHolder.value.selectBucketItem(it, null, null) },
                canSelectMediaItem = { true },
                onMediaItemClick = {
                    lifecycleScope.launch {
                        // selectMedia.value is read after selectMediaItem returns, so analytics
                        // records the new pick rather than the value captured at composition.
                        albumStateHolder.value.selectMediaItem(it)

                        studioStateHolder.analyticsMediaClick(albumStateHolder.value.selectMedia.value)
                    }
                },
                onBucketTabClick = { albumStateHolder.value.setBucketListVisible(!isBucketListVisible) },
            )
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Clearing happens before collection starts, so a selection from an earlier visit is not
        // sent to changeMedia.
        albumStateHolder.value.unselectMediaItem()

        repeatOnCreated {
            albumStateHolder.value.selectMedia.filterNotNull().collect { studioStateHolder.changeMedia(it) }
        }

        // This runs on every start, so buckets reload whenever the page returns to the foreground.
        repeatOnStarted {
            albumStateHolder.value.initBuckets(
                null,
                arrayOf(
                    "avi",
                ),
            )
        }
    }

    override fun onShow() {
        studioStateHolder.clearMediaPlacementIndex()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Paired with the reset in onDestroyView.
        studioStateHolder.setOnlyEnableClickGesture(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        studioStateHolder.setOnlyEnableClickGesture(false)
    }
}
