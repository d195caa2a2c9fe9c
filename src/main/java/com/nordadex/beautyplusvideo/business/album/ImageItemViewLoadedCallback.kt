/*
 * Turns a load-result callback into state: each call stores the success flag, so a failed load
 * writes false.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.runtime.MutableState

private class ImageItemViewLoadedCallback(
    private val isImageLoaded: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        isImageLoaded.value = isSuccess
    }
}
