/*
 * Holds a bucket item and its click handler so that invoke() composes BucketItemView with exactly
 * those two values.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.runtime.Composable

private class BucketItemViewUpdate(
    private val item: BucketItem,
    private val onClick: (BucketItem) -> Unit,
) {

    @Composable
    fun invoke() {
        BucketItemView(
            item = item,
            onClick = onClick,
        )
    }
}
