/*
 * Draws the cover editor's bottom playback bar: a play/pause button, one page thumbnail with a
 * moving playhead, and a total-length label. The bar shows only while no editor tab is selected.
 * Durations and the thumbnail are collected from VideoStudioStateHolder flows, while play state
 * and position are local Compose state written by a player listener registered on
 * EditorListenerWrapper. The button calls back into the state holder, and the listener's status
 * and timeline callbacks then update the icon and the playhead. PageItem draws one thumbnail
 * frame, and PagesView places five placeholder frames in a horizontal list.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import app.garsario.listeners.BodyInfo
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.nordadex.androidx.ui.compose.icon.IconResFontButton
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.business.editor.EditorActionListener
import com.nordadex.beautyplusvideo.business.editor.EditorListenerWrapper
import com.nordadex.beautyplusvideo.business.editor.EditorTab
import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.utils.resString
import app.garsario.listeners.GarsaRioListener

/**
 * The bottom inset from paddingValues sizes the space below the bar, and selectTab decides whether
 * the bar is visible at all.
 */
@Composable
internal fun VideoControllerCoverView(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    editorListenerWrapper: EditorListenerWrapper,
    studioStateHolder: VideoStudioStateHolder,
    selectTab: EditorTab? = null
) {

    // Only the listener's status callback sets this flag, so the icon changes when the player
    // reports a status, not when the button is tapped.
    val isPlaying = remember { mutableStateOf(false) }

    // Holds the latest timeline progress and is compared against pageDuration, so both must use
    // the same time unit for the playhead ratio to hold.
    val currentPosition = remember { mutableStateOf(0L) }

    // Shown only in the label, divided by 1000 and suffixed with "s".
    val totalDuration = studioStateHolder.workDuration.collectAsState()

    val pageDuration = studioStateHolder.pageDuration.collectAsState()

    val thumbnail = studioStateHolder.thumbnail.collectAsState()

    // Wrapped in remember so every recomposition passes the same listener object to the wrapper.
    // It returns false from canHandle and does nothing in onAction.
    val backPressedListener = remember {
        mutableStateOf(object : EditorActionListener {
            override fun canHandle(): Boolean {
                return false
            }

            override fun onAction() {

            }
        })
    }

    // Remembered so a single object keeps writing into the isPlaying and currentPosition states
    // captured above. Only onStatusChanged and onTimelineUpdate have bodies, and every other
    // callback is a no-op.
    val garsaRioListener = remember {
        mutableStateOf(object : GarsaRioListener {
            override fun setClips(list: List<BodyInfo>) = Unit
            override fun setSpeed(speed: Float) = Unit
            override fun onBufferingUpdate(progress: Long, duration: Long) = Unit
            override fun onCompletion() = Unit
            override fun onError(what: Int, extra: Int) = Unit
            override fun onMessage(index: Int, arg: String?, what: Int, extra: Int) = Unit
            override fun onPause() = Unit
            override fun onPrepared() = Unit
            override fun onProgress(position: Long, duration: Long) = Unit
            override fun onSeekComplete() = Unit
            override fun onStart() = Unit
            override fun onStop() = Unit
            override fun onVideoSizeChanged(width: Int, height: Int) = Unit
            override fun onStatusChanged(status: MTMediaPlayerStatus) {
                when (status) {
                    // Pause, prepare and stop all send the playhead back to 0 and switch the icon
                    // to play.
                    MTMediaPlayerStatus.MTMediaPlayerStatusOnPause,
                    MTMediaPlayerStatus.MTMediaPlayerStatusOnPrepare,
                    MTMediaPlayerStatus.MTMediaPlayerStatusOnStop -> {
                        currentPosition.value = 0L
                        isPlaying.value = false
                    }
                    // Completion resets only the position and leaves isPlaying as it was.
                    MTMediaPlayerStatus.MTMediaPlayerStatusOnComplete ->
                        currentPosition.value = 0L
                    MTMediaPlayerStatus.MTMediaPlayerStatusOnStart -> isPlaying.value = true
                    else -> {}
                }
            }

            // Only progress is used. playTime, trimDuration and originDuration are ignored.
            override fun onTimelineUpdate(
                progress: Long,
                playTime: Long,
                trimDuration: Long,
                originDuration: Long
            ) {
                currentPosition.value = progress
            }
        })
    }


    // Registration runs in the composable body, so it executes on every recomposition, always with
    // the same remembered listener instances.
    editorListenerWrapper.addOnBackPressedListener(listener = backPressedListener.value)
    editorListenerWrapper.addGarsaRioListener(listener = garsaRioListener.value)

    // The first Spacer takes weight 1 and the last has a fixed height, so the bar sits just above
    // the reserved bottom area.
    Column(modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Pushes the controller bar to the bottom
        Spacer(modifier = Modifier.weight(1f))
        // Visible only when selectTab is null. The bar expands from its vertical centre when it
        // enters and uses the default exit animation.
        AnimatedVisibility(
            visible = selectTab == null,
            enter = expandVertically(expandFrom = Alignment.CenterVertically)) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The resource is chosen from isPlaying: pause while playing, play otherwise.
                IconResFontButton(
                    res = if (isPlaying.value) com.nordadex.beautyplusvideo.R.string.ic_all_pause else com.nordadex.beautyplusvideo.R.string.ic_all_play,
                    tint = AppTheme.colors.foreground,
                    iconSize = 24.sp
                ) {
                    // Only asks the state holder to toggle playback. The icon waits for the
                    // resulting status callback.
                    studioStateHolder.playOrPause()
                }
                // Weight 1 gives this box whatever width the button and the 85dp label box leave
                // over.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(horizontal = 8.dp)
                    , contentAlignment = Alignment.Center){
                    // Always marked selected, so the border and playhead are always drawn.
                    PageItem(
                        modifier = Modifier.align(Alignment.CenterStart),
                        selected = true,
                        currentPosition = currentPosition.value,
                        pageDuration = pageDuration.value,
                        thumbnail = thumbnail.value
                    )

                }
                Box(
                    modifier = Modifier
                        .width(85.dp)
                        .fillMaxHeight()
                        .padding(start = 8.dp)
                    , contentAlignment = Alignment.CenterStart){
                    // The value is truncated to whole seconds, so 12999 shows as 12s.
                    Text(
                        text = "${com.nordadex.beautyplusvideo.R.string.copy_total_length.resString()}: ${
                            totalDuration.value.div(1000).toInt()
                        }s",
                        color = AppTheme.colors.foreground,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // This reserves space below the bar of the bottom inset plus 92dp.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(paddingValues.calculateBottomPadding() + 92.dp))
    }

}

/**
 * Draws one 59x42dp frame holding a 52x32dp cropped thumbnail, plus a highlight border and a 2dp
 * playhead when selected.
 */
@Composable
private fun PageItem(
    modifier: Modifier = Modifier,
    selected: Boolean,
    currentPosition: Long = 0L,
    pageDuration: Long = 0L,
    thumbnail: Bitmap? = null
) {

    // The outer size fixes the 59dp width used as the playhead range below.
    Box(modifier = modifier.width(59.dp).height(42.dp), contentAlignment = Alignment.TopStart) {

        // The placeholder background shows through when there is no thumbnail.
        Box(
            modifier = Modifier
                .width(52.dp)
                .height(32.dp)
                .align(Alignment.Center)
                .clip(RoundedCornerShape(4.dp))
                .background(AppTheme.colors.placeholder)
        ) {

            thumbnail?.asImageBitmap()

            // Keyed on thumbnail, so a new BitmapPainter is built only when a different bitmap
            // reference arrives. A null thumbnail gives a null painter.
            val image = remember(thumbnail) {
                mutableStateOf(thumbnail?.let{
                    BitmapPainter(
                        it.asImageBitmap()
                    )
                })
            }



            // The image is skipped when there is no painter, leaving only the rounded placeholder
            // box.
            if (image.value != null) {
                Image(
                    painter = image.value!!,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }

        if (selected) {

            // Playhead offset within the 59dp frame, proportional to the playback progress
            val distance = if (pageDuration > 0L && currentPosition in 0L..pageDuration) {
               // Example: position 1500 with pageDuration 3000 gives 1500/3000*59 = 29.5dp. A zero
               // duration, a negative position or a position past the end gives 0.
               currentPosition * 1F / pageDuration * 59F
            } else 0F

            // Centred at 59x39dp, so the border spans the full frame width and is 3dp shorter than
            // the playhead line.
            Box(
                modifier = Modifier
                    .width(59.dp)
                    .height(39.dp)
                    .align(Alignment.Center)
                    .border(1.5.dp, AppTheme.colors.highlight, RoundedCornerShape(6.dp))
            )

            // The offset moves the whole full-size box right by distance dp, carrying the playhead
            // line with it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(distance.dp, 0.dp)
                , contentAlignment = Alignment.TopStart){
                // The playhead is 2dp wide and 42dp tall, the full frame height, so it extends
                // above and below the border.
                Spacer(modifier = Modifier
                    .width(2.dp)
                    .height(42.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(AppTheme.colors.foreground)
                    .align(Alignment.CenterStart))

            }
        }
    }

}

/**
 * Builds five PageItems with default arguments, so each shows the placeholder with its playhead at
 * 0.
 */
@Composable
private fun PagesView(
    modifier: Modifier = Modifier
) {
    // Items are 1dp apart, inside 8dp horizontal and 2dp vertical content padding.
    LazyRow(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp, 2.dp),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        content = {

            items(5) {

                // No position, duration or thumbnail is passed, so every item uses the defaults of
                // 0, 0 and null.
                PageItem(
                    selected = true
                )

            }

        })
}
