/*
 * Fills a lazy row with the recommended presets and picks the item composable by preset type, and
 * each item's click passes its own preset to the shared callback.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import preset.MagicPreset

internal class RecommendedLazyRowContent(
    private val recommendedList: List<MagicPreset>,
    private val onRecommendedItemClick: (MagicPreset) -> Unit,
    private val dirty: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(items: LazyListScope) {
        items.items(recommendedList) {
            // IconItem renders as a full image and ImageItem as a centered icon, while any other
            // preset type emits no UI.
            when (it) {
                is MagicPreset.IconItem -> FullImageItem(iconRes = it.resId, onClick = {
                    onRecommendedItemClick(it)
                })

                is MagicPreset.ImageItem -> CenterIconItem(iconRes = it.resId, onClick = {
                    onRecommendedItemClick(it)
                })

                else -> {}
            }
        }
    }
}
