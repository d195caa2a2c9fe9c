/*
 * Fills a lazy list with one BucketItemView per bucket, in list order, each sharing the same click
 * callback; an empty list yields no rows.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class BucketItemListViewLazyColumnContent(
    private val bucketItems: List<BucketItem>,
    private val onItemClick: (BucketItem) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(
            items = bucketItems
        ) { item ->
            BucketItemView(
                item = item,
                onClick = onItemClick
            )
        }
    }
}
