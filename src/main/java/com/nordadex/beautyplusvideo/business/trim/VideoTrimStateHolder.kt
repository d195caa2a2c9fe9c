/*
 * Builds a strip of thumbnail frames for the selected video, sized to fill the trim track. The
 * selected video, the track size and a retry counter are combined. Each new combination picks
 * evenly spaced times across the video, generates a bitmap for each time, and publishes the
 * growing list through previewList. Nothing is generated until updateTrackSize reports a non-zero
 * size, and generateVideoThumbnails clears the list and forces a fresh run.
 */
package com.nordadex.beautyplusvideo.business.trim

import android.graphics.Bitmap
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewModelScope
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.garsario.FileMediaSource
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.utils.preview.PreviewFrameGenerateTools
import com.nordadex.uikit.getDp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.math.min

class VideoTrimStateHolder(
    albumRepository: AlbumRepository
) : BasicStateHolder() {

    /**
     * Only video items pass, so selecting other media does not start generation.
     */
    private val selectedVideo = albumRepository.selectedMedia
        .filterIsInstance<MediaItem.Video>()
        .filterNotNull()

    private val _previewList = MutableStateFlow<List<Bitmap>>(arrayListOf())
    val previewList: StateFlow<List<Bitmap>> = _previewList

    /**
     * Stays Zero until the UI reports its measured size, which keeps generation off before layout.
     */
    private val trackSize = MutableStateFlow(IntSize.Zero)

    /** Bumped by generateVideoThumbnails: the frames are generated again for the same video and track. */
    private val retries = MutableStateFlow(0)

    init {
        viewModelScope.launch {
            combine(selectedVideo, trackSize, retries) { selectedVideo, trackSize, _ ->
                val mediaSource = FileMediaSource(
                    selectedVideo.uri,
                    selectedVideo.path,
                    mediaType = MediaType.VIDEO,
                    duration = selectedVideo.duration,
                    width = selectedVideo.width,
                    height = selectedVideo.height
                )
                val duration = PreviewFrameGenerateTools.getDuration(mediaSource)
                if (trackSize != IntSize.Zero) {
                    // One frame for each track-height-wide slot along the track width
                    val count = trackSize.width / trackSize.height + 1
                    val previewList = arrayListOf<Long>()
                    // Frame i sits at height * i / width of the duration. For example, a 1000x100
                    // track and a duration of 20000 give 11 frames at 0, 2000, and so on up to
                    // 20000.
                    repeat(count) {
                        previewList.add(
                            ((trackSize.height * it).toFloat() / trackSize.width.toFloat() * duration.toFloat()).toLong()
                        )
                    }
                    val tempList = arrayListOf<Bitmap>()
                    PreviewFrameGenerateTools.generatePreview(
                        mediaSource,
                        previewList,
                        { frame ->
                            tempList.add(frame.bitmap)
                            // A new list is published for each frame so that the StateFlow value
                            // changes and collectors see every added frame.
                            _previewList.value = arrayListOf<Bitmap>().apply {
                                addAll(tempList)
                            }
                        },
                        maxSize = getDp(min(trackSize.height, trackSize.width))
                    )

                }
            }.collect()
        }
    }

    fun updateTrackSize(size: IntSize) {
        this.trackSize.value = size
    }

    /**
     * Generates the frames again (a retry after a failed generation). The frames' times come from
     * the media's own duration, so the duration the caller hands in is not needed.
     */
    fun generateVideoThumbnails(duration: Long) {
        _previewList.value = arrayListOf()
        // Changing the counter runs the combine block again even when the video and track size are
        // unchanged.
        retries.value++
    }
}
