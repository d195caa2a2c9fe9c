/*
 * Callback that copies each reported loaded flag into shared Compose state.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.runtime.MutableState

class ImageLoadedUpdater(private val isImageLoaded: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        isImageLoaded.value = loaded
    }
}
