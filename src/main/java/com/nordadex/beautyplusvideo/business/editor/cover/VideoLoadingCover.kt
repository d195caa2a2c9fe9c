/*
 * Draws a full-size, centered overlay whose dialogs follow the studio state holder's flows. A
 * cancelable loading dialog shows while isLoading is true. A progress dialog shows during saving,
 * and its cancel calls the holder's cancelSave. The composable also builds a back-press listener
 * and a player listener, remembered across recompositions, and registers both with the editor
 * listener wrapper. The back-press listener reports that it cannot handle the event, and every
 * player callback body is empty.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.media.mtmvcore.MTPerformanceData
import com.nordadex.beautyplusvideo.business.editor.EditorActionListener
import com.nordadex.beautyplusvideo.business.editor.EditorListenerWrapper
import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder
import com.nordadex.beautyplusvideo.dialog.loadingDialogWithCancelable
import com.nordadex.beautyplusvideo.dialog.loadingEffectDialog

@Composable
fun VideoLoadingCover(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    editorListenerWrapper: EditorListenerWrapper,
    studioStateHolder: VideoStudioStateHolder,
) {
    // Each collectAsState subscribes while this composable is in composition, and any new emission
    // triggers recomposition.
    val isLoading by studioStateHolder.isLoading.collectAsState()
    val showSaveLoading by studioStateHolder.showSaveLoading.collectAsState()
    val saveProgress by studioStateHolder.saveProgress.collectAsState()
    // remember keeps a single listener object for the life of this composition, so each
    // recomposition hands the wrapper the same instance, not a new one.
    val backPressedListener = remember { mutableStateOf(object : EditorActionListener {
        override fun canHandle(): Boolean {
            return false
        }

        override fun onAction() {

        }

    })
    }
    // Every function in this object, override or not, has an empty body, so player events
    // delivered here trigger no work.
    val garsaRioListener = remember {
        mutableStateOf(object : GarsaRioListener {
            fun onTrackProgress(trackIndex: Int, progress: Long, volume: Long) {

            }

            fun onSurfaceSizeChanged(width: Int, height: Int) {

            }

            fun onVolumeChanged(volume: Float, muted: Boolean) {

            }

            override fun setClips(bodyInfos: List<BodyInfo>) {

            }

            override fun onPerformanceData(performanceData: MTPerformanceData) {

            }

            override fun onPrepared() {

            }

            fun onVideoInfo(width: Int, height: Int, files: Int) {

            }

            override fun onError(error: Int, detail: Int) {

            }

            override fun onThumbnail(index: Int, bitmap: Bitmap?) {

            }

            override fun onProgress(progress: Long, duration: Long) {

            }

            override fun onBufferingUpdate(progress: Long, total: Long) {

            }

            override fun onStop() {

            }

            override fun onCompletion() {

            }

            fun onSnapshot() {

            }

            override fun onSeekComplete() {

            }

            override fun onVideoSizeChanged(width: Int, height: Int) {

            }

            fun onFrameCaptured(arg1: Int, arg2: Bitmap?) {

            }

            fun onLayoutChanged(x: Int, y: Int) {
            }

            override fun setSpeed(speed: Float) {

            }

            override fun onMessage(type: Int, data: String?, detail1: Int, detail2: Int) {

            }

            override fun onTimelineUpdate(
                timelineCurrentPosition: Long,
                timelineDuration: Long,
                timelineShowingPosition: Long,
                currentTrackIndex: Long
            ) {
            }

            fun onRenderStatus(status: Int) {

            }

            override fun onStatusChanged(status: MTMediaPlayerStatus) {

            }

            override fun onStart() {

            }

            override fun onPause() {

            }

        })
    }
    // These registrations sit directly in the composable body, so they run again on every
    // recomposition, each time with the same remembered instances.
    editorListenerWrapper.addOnBackPressedListener(backPressedListener.value)
    editorListenerWrapper.addGarsaRioListener(garsaRioListener.value)
    // The caller's modifier is applied first and fillMaxSize after it. Both dialogs may appear
    // together, because the two checks below are independent.
    Box(modifier = Modifier.then(modifier).fillMaxSize(), contentAlignment = Alignment.Center) {
        // Comparing with true shows the dialog only for a true value; any other value shows
        // nothing.
        if (isLoading == true) {
            loadingDialogWithCancelable()
        }
        if (showSaveLoading) {
            // saveProgress is passed on after toFloat with no scaling, so the dialog receives the
            // holder's own units. For example, 42 becomes 42.0f.
            loadingEffectDialog(saveProgress.toFloat(), onCancel = { studioStateHolder.cancelSave() })
        }
    }
}
