/*
 * Copies each emitted track effect's track id into the holder's selected id, which becomes null
 * when the effect is null.
 */
package com.nordadex.beautyplusvideo.business.editor

import app.matte.TrackEffect
import kotlinx.coroutines.flow.FlowCollector

class SelectedIdCollector(private val holder: VideoStudioStateHolder) : FlowCollector<TrackEffect<*, *>?> {
    override suspend fun emit(value: TrackEffect<*, *>?) {
        holder.selectedId = value?.getTrackId()
    }
}
