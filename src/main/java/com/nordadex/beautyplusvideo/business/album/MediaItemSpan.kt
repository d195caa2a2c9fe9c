/*
 * Turns a per-item span function into the (scope, index) callback a lazy grid span takes. Each
 * index is resolved through items, so items must cover every index the grid asks for.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class MediaItemSpan(
    private val span: (LazyGridItemSpanScope, MediaItem) -> GridItemSpan,
    private val items: List<MediaItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span.invoke(scope, items[index])
    }
}
