/*
 * Shows the placeholder exactly while the shared image-loaded state is false.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.runtime.MutableState

class PlaceholderVisibility(private val isImageLoaded: MutableState<Boolean>) : () -> Boolean {
    override fun invoke(): Boolean {
        return !isImageLoaded.value
    }
}
