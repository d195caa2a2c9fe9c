/*
 * Removes one media item from the current selection by writing a modified copy back to the album
 * state holder.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.runtime.State

internal class SelectedListRemover(
    private val screen: AlbumScreen,
    private val currentSelectedListState: State<List<Pair<String, MediaItem>>>
) : (MediaItem) -> Unit {

    override operator fun invoke(mediaItem: MediaItem) {
        val mutableCurrentSelectedList =
            mutableListOf<Pair<String, MediaItem>>()
        // Works on a copy rather than on the list held in the state.
        mutableCurrentSelectedList.addAll(currentSelectedListState.value)
        // Only the first pair whose item equals mediaItem is found, so duplicates after it remain;
        // with no match the index is -1, and the unchanged copy is still written back.
        val index =
            mutableCurrentSelectedList
                .withIndex()
                .firstOrNull { it.value.second == mediaItem }
                ?.index ?: -1
        if (index >= 0) {
            mutableCurrentSelectedList.removeAt(index)
        }
        screen.albumStateHolder.setCurrentSelectedList(mutableCurrentSelectedList)
    }
}
