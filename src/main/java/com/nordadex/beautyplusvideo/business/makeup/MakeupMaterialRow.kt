/*
 * Adds one lazy list item per makeup material, keyed by its id, and renders each as a
 * MaterialItem. The subscriber flag, list state and selected id are passed to every item
 * unchanged. A click reports only the entity's id, while the viewed callback receives the whole
 * entity.
 */
package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items

import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity

internal class MakeupMaterialRow(
    private val materials: List<MakeUpEntity>,
    private val isSubscriber: Boolean,
    private val lazyListState: LazyListState,
    private val materialSelectId: String?,
    private val onItemViewed: (MakeUpEntity) -> Unit,
    private val onItemClick: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            // Keys must be unique within the list; two materials sharing an mId would break item
            // identity across recompositions.
            items(items = materials, key = { it.mId }) { entity ->
                MaterialItem(
                    isSubscriber,
                    lazyListState,
                    materialSelectId,
                    entity,
                    {
                        // Only the id leaves here, so click handlers look the material up by id
                        // again.
                        onItemClick.invoke(entity.mId)
                    },
                    { makeupEntity -> onItemViewed.invoke(makeupEntity) }
                )
            }
        }
    }

}
