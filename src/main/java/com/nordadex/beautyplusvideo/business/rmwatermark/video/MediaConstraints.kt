/*
 * Constraint block for the media preview. It spans the parent horizontally, starts at the top, and
 * picks its lower edge by media type.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.business.album.AlbumConstraints

private class MediaConstraints(
    private val media: MediaItem,
    private val toolBar: ConstrainedLayoutReference,
    private val bottomSelector: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        // Videos stop at the tool bar's top edge with no margin. Any other MediaItem ends 16 dp
        // above the bottom selector.
        if (media is MediaItem.Video) {
            scope.bottom.linkTo(toolBar.top)
        } else {
            scope.bottom.linkTo(bottomSelector.top, margin = 16.dp)
        }
        AlbumConstraints.applyFillConstraints(Dimension.Companion, scope)
    }

}
