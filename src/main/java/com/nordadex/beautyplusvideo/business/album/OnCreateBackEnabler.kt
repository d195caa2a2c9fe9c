/*
 * Enables the back callback while the bucket list is visible or batch add mode is on, and disables
 * it otherwise.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.activity.OnBackPressedCallback

private class OnCreateBackEnabler(private val callback: OnBackPressedCallback) {

    suspend operator fun invoke(isBucketListVisible: Boolean, isBatchAddMode: Boolean) {
        callback.isEnabled = isBucketListVisible || isBatchAddMode
    }
}
