// Stand-in for the media kit's preview selection (com.renvozo.library.mtmediakit.model.MTPreviewSelection): the
// part of the timeline the preview plays, as a time range, optionally tied to one clip (clipId -1: none).
package com.renvozo.library.mtmediakit.model

class MTPreviewSelection(var startPosition: Long = 0L, var endPosition: Long = 0L, var clipId: Int = -1) {
    /** Whether the range is set (it ends after it starts). */
    fun isValidPreviewSelection(): Boolean = endPosition > startPosition

    /** Whether the range is set and tied to a clip. */
    fun isValidPreviewSelectionByClip(): Boolean = isValidPreviewSelection() && clipId >= 0
}
