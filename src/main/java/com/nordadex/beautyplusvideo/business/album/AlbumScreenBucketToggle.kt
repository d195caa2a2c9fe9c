/*
 * Flips bucket-list visibility by writing the inverse of the current State value back to the state
 * holder.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.runtime.State

internal class AlbumScreenBucketToggle(
    private val screen: AlbumScreen,
    private val isBucketListVisible: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        screen.albumStateHolder.setBucketListVisible(!isBucketListVisible.value)
    }
}
