/*
 * Holds the arguments for one MaterialItem and composes it when invoked, passing them through
 * unchanged; selectedId goes to materialSelectId and lazyListState goes to state.
 */
package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity

class MaterialItem3 (
    isSubscriber: Boolean,
    lazyListState: LazyListState,
    selectedId: String,
    material: MakeUpEntity,
    onClick: () -> Unit,
    onItemViewed: (MakeUpEntity) -> Unit,
) {

    /**
     * These values are fixed at construction, so every composition of this instance uses the same
     * ones until a new MaterialItem3 is built.
     */
    private val isSubscriber = isSubscriber
    private val lazyListState = lazyListState
    private val selectedId = selectedId
    private val material = material
    private val onClick = onClick
    private val onItemViewed = onItemViewed

    @Composable
    operator fun invoke(
    ) {
        MaterialItem(
            isSubscriber = isSubscriber,
            state = lazyListState,
            materialSelectId = selectedId,
            entity = material,
            onClick = onClick,
            onItemViewed = onItemViewed,
        )
    }
}
