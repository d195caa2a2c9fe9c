/*
 * Zero-argument click handler that forwards its captured bucket item to onClick.
 */
package com.nordadex.beautyplusvideo.business.album

class BucketItemViewOnClick(
    private val onClick: (BucketItem) -> Unit,
    private val item: BucketItem
) : () -> Unit {
    override fun invoke() {
        onClick.invoke(item)
    }
}
