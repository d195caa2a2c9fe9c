/*
 * Shows an unsaved-edits prompt over the video editor and wires editor listeners for it.
 * VideoTipsCover registers a back-press listener and a player listener with the
 * EditorListenerWrapper, then shows UnsavedEditsDialog while the state holder's exit-confirm flag
 * is true. The state holder carries the shared state: the dialog's result either clears that flag
 * or sets closeEditPage to true. ExitOption draws the same choice as a full-window dialog with a
 * discard pill, and the preview renders that pill without any state holder.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import android.graphics.Bitmap
import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.media.mtmvcore.MTPerformanceData
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.editor.EditorActionListener
import com.nordadex.beautyplusvideo.business.editor.EditorListenerWrapper
import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.dialog.UnsavedEditsDialog
import com.nordadex.beautyplusvideo.style.AppTheme
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.collectAsState

@Composable
fun VideoTipsCover(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    editorListenerWrapper: EditorListenerWrapper,
    studioStateHolder: VideoStudioStateHolder,
) {

    // Collected, so the dialog below shows and hides as the holder's flag changes.
    val isExitConfirmVisible = studioStateHolder.isExitConfirmVisible.collectAsState()
    // No-op listeners registered with the editor
    val exitConfirmListener = remember {
        // remember keeps one listener object for as long as this composable stays in composition,
        // so the same instance is handed to the wrapper on each pass.
        mutableStateOf(
            object : EditorActionListener {
                override fun onAction() {
                }

                // Returns false whatever the editor state is.
                override fun canHandle(): Boolean {
                    return false
                }
            })
    }

    // Members written without override are extra functions of this anonymous object only, so they
    // cannot be reached through the GarsaRioListener type.
    val garsaRioListener = remember {
        mutableStateOf(
            object : GarsaRioListener {
                fun onReady() {}
                override fun onStart() {}
                override fun onPause() {}
                override fun onCompletion() {}
                override fun onPrepared() {}
                fun onSurfaceChanged(surfaceIndex: Int, width: Int, height: Int) {}
                fun onSizeReady(width: Int, height: Int) {}
                override fun onProgress(currentProgressUs: Long, newDurationUs: Long) {}
                override fun onThumbnail(requestId: Int, bitmap: Bitmap?) {}
                override fun onError(code: Int, frames: Int) {}
                fun onPlayerEvent(event: Int) {}
                override fun onVideoSizeChanged(width: Int, height: Int) {}
                fun onFrameUpdate(bodyId: Int, beginTimeUs: Long, endTimeUs: Long) {}
                override fun onStop() {}
                override fun onSeekComplete() {}
                override fun onTimelineUpdate(beginTimeUs: Long, timestampUs: Long, endTimeUs: Long, newDurationUs: Long) {}
                override fun onMessage(category: Int, message: String?, param0: Int, param1: Int) {}
                override fun onStatusChanged(status: MTMediaPlayerStatus) {}
                fun onCropChanged(cropWidth: Int, cropHeight: Int) {}
                override fun onBufferingUpdate(currentBufferingProgressUs: Long, totalBufferingProgressUs: Long) {}
                fun onVolumeChanged(volume: Float, mute: Boolean) {}
                override fun onPerformanceData(performaceData: MTPerformanceData) {}
                fun onFrameCaptured(requestId: Int, bitmap: Bitmap?) {}
                override fun setClips(clips: MutableList<BodyInfo>) {}
                override fun setSpeed(index: Float) {}
            })
    }

    // These calls sit in the composable body, so they run on every recomposition of VideoTipsCover
    // and pass the remembered instances each time.
    editorListenerWrapper.addOnBackPressedListener(exitConfirmListener.value)
    editorListenerWrapper.addGarsaRioListener(garsaRioListener.value)

    // The Box takes only the caller's modifier, and its one possible child is the dialog below.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (isExitConfirmVisible.value) {
            // With true, the exit-confirm flag is cleared and the collected state removes the
            // dialog on the next recomposition. With false, closeEditPage is set to true and the
            // flag is left as it is.
            UnsavedEditsDialog(onConfirm = {
                if (it) {
                    studioStateHolder.setExitConfirmVisible(false)
                } else {
                    studioStateHolder.closeEditPage.value = true
                }
            })
        }
    }
}

/**
 * Windowed variant of the prompt. usePlatformDefaultWidth = false lets the inner Box fill the
 * window, and back press or an outside tap reaches onDismiss, which clears the flag.
 */
@Composable
private fun ExitOption(studioStateHolder: VideoStudioStateHolder) {
    DialogScaffold(
        windowGravity = Gravity.TOP or Gravity.START,
        onDismiss = { studioStateHolder.setExitConfirmVisible(false) },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true, usePlatformDefaultWidth = false)) {

        // Used with indication = null so that taps on the transparent backdrop show no ripple.
        val interactionSource = remember { MutableInteractionSource() }

        // A tap anywhere off the pill clears the flag, the same result as onDismiss. The pill's
        // own clickable consumes taps on it first, so those taps never reach this handler.
        Box(modifier = Modifier
            .fillMaxSize()
            .clickable(interactionSource = interactionSource, indication = null) {
                studioStateHolder.setExitConfirmVisible(false)
            }, contentAlignment = Alignment.TopStart) {

            // Order matters here. The outer padding places the pill 16dp from the start and 44dp
            // from the top. clip then shapes both the background and the click ripple. The inner
            // 12dp/6dp padding falls inside the clickable area, so the touch target is the content
            // plus 24dp wide and 12dp tall.
            val buttonModifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 16.dp, top = 44.dp)
                .clip(CircleShape)
                .background(AppTheme.getColors().buttonBackground)
                .clickable {
                    // Only requests closing the edit page and does not clear the exit-confirm
                    // flag.
                    studioStateHolder.closeEditPage.value = true
                }
                .padding(horizontal = 12.dp, vertical = 6.dp)

            Row(
                modifier = buttonModifier,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // One value sets both the icon and label font sizes, so both render at 16sp.
                val size = 16
                IconFontRes(
                    id = R.string.ic_all_delete,
                    color = AppTheme.getColors().buttonContent,
                    fontSize = size.sp
                )

                Spacer(modifier = Modifier.width(4.dp))

                Text(
                    id = R.string.copy_discard,
                    color = AppTheme.getColors().buttonContent,
                    fontSize = size.sp
                )
            }
        }
    }
}

/**
 * Repeats ExitOption's inner layout with empty click handlers and no DialogScaffold, so it can
 * render in the preview without a VideoStudioStateHolder.
 */
@Composable
@Preview
fun VideoTipsCover_Preview() {
    val interactionSource = remember { MutableInteractionSource() }
    Box(modifier = Modifier
        .fillMaxSize()
        .clickable(interactionSource = interactionSource, indication = null) {

        }, contentAlignment = Alignment.TopStart) {

        val buttonModifier = Modifier
            .align(Alignment.TopStart)
            .padding(start = 16.dp, top = 44.dp)
            .clip(CircleShape)
            .background(AppTheme.getColors().buttonBackground)
            .clickable { }
            .padding(horizontal = 12.dp, vertical = 6.dp)

        Row(
            modifier = buttonModifier,
            verticalAlignment = Alignment.CenterVertically) {

            val size = 16
            IconFontRes(
                id = R.string.ic_all_delete,
                color = AppTheme.getColors().buttonContent,
                fontSize = size.sp
            )

            Spacer(modifier = Modifier.width(4.dp))

            Text(
                id = R.string.copy_discard,
                color = AppTheme.getColors().buttonContent,
                fontSize = size.sp
            )
        }
    }
}
