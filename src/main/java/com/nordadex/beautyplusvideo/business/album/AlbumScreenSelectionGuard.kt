/*
 * Decides, as a suspend predicate, whether a tapped album item may be selected, and shows a toast
 * whenever it refuses. It first checks the count in batch mode, or that the list is empty in
 * single mode. Then, for images with a required detection type, it awaits body or face detection
 * from the holder, and it rejects videos longer than the holder's limit. It reads the same
 * selection-list State that the click handler updates.
 */
package com.nordadex.beautyplusvideo.business.album

import android.view.Gravity
import android.widget.Toast
import androidx.compose.runtime.State
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.utils.XToast

/**
 * 媒体项选择前校验（批量数量 → 首选单选资格 → 各能力检测的异步判定）。
 */
internal class AlbumScreenSelectionGuard(
    private val screen: AlbumScreen,
    private val isBatchAddMode: State<Boolean>,
    private val currentSelectedList: State<List<Pair<String, MediaItem>>>,
) : suspend (@ParameterName("mediaItem") MediaItem) -> Boolean {

    override suspend fun invoke(mediaItem: MediaItem): Boolean {
        var canSelect: Boolean
        if (isBatchAddMode.value) {
            // Batch-add mode: allow up to 10; duplicates still allowed (toggle-remove semantics)
            val batchMax = 10
            // At the cap, for example with 10 items selected, a new item is refused, but one
            // already in the list passes so it can be tapped off.
            canSelect = currentSelectedList.value.size < batchMax ||
                currentSelectedList.value.any { it.second == mediaItem }
            if (!canSelect) {
                XToast.show(
                    screen.requireContext(),
                    screen.getString(R.string.copy_maximum_media, batchMax.toString()),
                    Gravity.CENTER, 0, null
                )
            }
        } else {
            // First selection — any item qualifies
            canSelect = currentSelectedList.value.isEmpty()
        }
        if (canSelect) {
            val detectionType = screen.imageDetectionTypeArg
            // Images return here with the detection result, so the video duration check below
            // never applies to them. Images with no detection type fall through to return true.
            if (mediaItem.type == MediaType.IMAGE && mediaItem is MediaItem.ImageItem && detectionType != null) {
                // Images need a detected body/face when the target requires one.
                val canProcess = when (detectionType) {
                    DetectionType.BODY -> {
                        val hasBody = screen.albumStateHolder.detectBody(mediaItem)
                        if (hasBody) {
                            true
                        } else {
                            Toast.makeText(screen.requireContext(), R.string.copy_body_tune_try_others, Toast.LENGTH_SHORT).show()
                            false
                        }
                    }
                    DetectionType.FACE -> {
                        val faceCount = screen.albumStateHolder.detectFaceCount(mediaItem)
                        if (faceCount > 0) {
                            true
                        } else {
                            Toast.makeText(screen.requireContext(), R.string.copy_no_face, Toast.LENGTH_SHORT).show()
                            false
                        }
                    }
                }
                return canProcess
            }
            if (mediaItem is MediaItem.VideoItem && mediaItem.duration > screen.albumStateHolder.videoLimitTime()) {
                Toast.makeText(
                    screen.requireContext(),
                    App.context.getString(R.string.copy_time_toast_min, (screen.albumStateHolder.videoLimitTime() / 60000L).toString()),
                    Toast.LENGTH_SHORT
                ).show()
                return false
            }
            return true
        }
        return false
    }
}
