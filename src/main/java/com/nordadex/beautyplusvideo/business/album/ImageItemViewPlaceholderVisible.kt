/*
 * Placeholder visibility predicate returning the inverse of the shared loaded flag, so the
 * placeholder shows until that flag becomes true.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.runtime.MutableState

private class ImageItemViewPlaceholderVisible(
    private val isImageLoaded: MutableState<Boolean>
) : () -> Boolean {

    override fun invoke(): Boolean {
        return !isImageLoaded.value
    }
}
