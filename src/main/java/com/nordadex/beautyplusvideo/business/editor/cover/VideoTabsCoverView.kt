/*
 * Builds the editor's cover panel: a 92dp bar with rounded top corners, pinned to the bottom of
 * the screen, holding a horizontal row of two tabs (sticker and text input). Tapping a tab passes
 * that tab to onClickTab. Each time the function runs, it registers two remembered listeners with
 * the EditorListenerWrapper: a back-press listener and a player listener. The back-press listener
 * reports that it cannot handle the event, and every player callback has an empty body. Because
 * both listeners sit in remember, the same two instances are registered on every recomposition.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.media.mtmvcore.MTPerformanceData
import com.nordadex.beautyplusvideo.business.editor.EditorActionListener
import com.nordadex.beautyplusvideo.business.editor.EditorListenerWrapper
import com.nordadex.beautyplusvideo.business.editor.EditorTab
import com.nordadex.beautyplusvideo.composable.FunctionItem
import com.nordadex.beautyplusvideo.style.AppTheme

@Composable
fun VideoTabsCoverView(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    editorListenerWrapper: EditorListenerWrapper,
    onClickTab: ((EditorTab)->Unit)? = null,
) {
    // Placeholder listeners so the editor's previous handlers do not react while this view is shown
    val backPressedListener = remember {
        // onAction has an empty body and canHandle always returns false. Whether another back
        // handler then runs is decided inside EditorListenerWrapper.
        mutableStateOf<EditorActionListener>(object : EditorActionListener {
            override fun onAction() {
            }

            override fun canHandle(): Boolean {
                return false
            }
        })
    }

    val garsaRioListener = remember {
        // Each callback body is empty, so player events such as progress, errors or thumbnails
        // cause no change in this view.
        mutableStateOf<GarsaRioListener>(object : GarsaRioListener {
            override fun onPrepared() {}

            override fun onStart() {}

            override fun onPause() {}

            override fun onSeekComplete() {}

            override fun onStop() {}

            override fun onRelease() {}

            fun onTimeChanged(
                clipIndex: Int,
                curTime: Long,
                sumTime: Long
            ) {

            }

            override fun onTimelineUpdate(
                caseId: Long,
                projectId: Long,
                start: Long,
                duration: Long
            ) {

            }

            override fun onStatusChanged(status: MTMediaPlayerStatus) {}

            override fun onBufferingUpdate(curBuffered: Long, sumTime: Long) {}

            override fun onVideoSizeChanged(width: Int, height: Int) {
            }

            override fun onCompletion() {}

            override fun onError(what: Int, extra: Int) {}

            override fun onMessage(what: Int, message: String?, arg1: Int, arg2: Int) {}

            override fun onPerformanceData(performanceData: MTPerformanceData) {}

            fun onRenderStateChanged(state: Int) {}

            fun onRenderSizeChanged(width: Int, height: Int, angle: Int) {}

            fun onSnapshot(
                index: Int,
                bmp: Bitmap?
            ) {
            }

            override fun setSpeed(speed: Float) {}

            override fun onProgress(
                curTime: Long,
                sumTime: Long
            ) {

            }

            fun onVolumeChanged(volume: Float, autoVolume: Boolean) {
            }

            override fun onThumbnail(
                position: Int,
                bitmap: Bitmap?
            ) {
            }

            fun onTrackChanged(
                trackId: Int,
                trackType: Int
            ) {
            }

            fun onClipChanged(
                clipIndex: Int,
                caseId: Int
            ) {
            }

            override fun setClips(bodyInfos: List<BodyInfo>) {}

        })
    }
    // These calls sit in the composable body rather than in an effect, so they run on every
    // recomposition. The remembered state keeps the object identical across those runs.
    editorListenerWrapper.addOnBackPressedListener(backPressedListener.value)
    editorListenerWrapper.addGarsaRioListener(garsaRioListener.value)

    // Only the bottom inset from paddingValues is applied. The top and side insets are ignored, so
    // the panel sits just above the bottom system area.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(bottom = paddingValues.calculateBottomPadding()),
        contentAlignment = Alignment.TopStart,
    ) {
        // A fixed 92dp height is used. The clip comes before background, so the surface colour is
        // drawn only inside the rounded top corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(92.dp)
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(AppTheme.colors.surface)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart,
        ) {
            // The array order sets the on-screen order: sticker first, then text input. The list
            // is remembered, so it is not rebuilt on recomposition.
            val tabs = remember {
                mutableStateOf(arrayOf(EditorTab.stickerTab, EditorTab.textInputTab))
            }

            // SpaceAround spreads the two items evenly across the width left after 12dp of
            // horizontal padding, leaving half-size gaps at the outer edges.
            LazyRow(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 2.dp),

                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                items(tabs.value) { tab ->
                    FunctionItem(
                        resId = tab.iconRes,
                        titleId = tab.titleRes,
                    ) {
                        // With the default null onClickTab, tapping a tab does nothing.
                        onClickTab?.invoke(tab)
                    }
                }
            }
        }
    }
}
