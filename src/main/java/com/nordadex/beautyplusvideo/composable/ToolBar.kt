/*
 * Draws an editor toolbar with up to two rows: one with undo/redo buttons and a press-and-hold
 * compare icon, and one with video playback controls. The main ToolBar picks which rows to show
 * from its ToolBarType, paints a vertical gradient behind them and ends with the type's bottom
 * spacing. The playback row keeps the shown position within 0..duration and turns it into a 0..1
 * slider fraction. Seek changes are turned back into milliseconds for the caller. A second ToolBar
 * overload forwards its renamed parameters to the main one, and formatTime renders positions as
 * MM:SS or HH:MM:SS.
 */
package com.nordadex.beautyplusvideo.composable

import android.util.Log
import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.nordadex.androidx.ui.compose.icon.IconFont
import com.nordadex.androidx.ui.compose.icon.IconResFontButton
import com.nordadex.androidx.ui.compose.layout.VerticalSpacer
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.roundToLong

/**
 * Row of square undo and redo icon buttons, each shown only when its callback is non-null. The
 * button's enabled flag only dims it (background alpha 0.15 enabled vs 0.08 disabled) and is
 * passed to the button; the callback is invoked unchanged on click.
 */
@Composable
fun RedoToolBar(
    modifier: Modifier,
    onRedo: (() -> Unit)? = null,
    onUndo: (() -> Unit)? = null,
    onRedoEnable: Boolean = false,
    onUndoEnable: Boolean = false
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // undo
        onUndo?.let {
            IconResFontButton(
                icon = R.string.ic_all_undo,
                modifier = Modifier
                    .background(
                        AppTheme.colors.background.copy(alpha = if (onUndoEnable) 0.15f else 0.08f),
                        shape = RectangleShape
                    )
                    .size(28.dp),
                iconColor = AppTheme.colors.foreground,
                iconSize = 20.sp,
                enabled = onUndoEnable,
                onClick = {
                    onUndo.invoke()
                },
            )
        }
        // The 8.dp gap is added only when both buttons are present, so a lone button sits flush at
        // the row start.
        if (onRedo != null && onUndo != null) {
            Spacer(modifier = Modifier.width(8.dp))
        }

        // redo
        onRedo?.let {
            IconResFontButton(
                icon = R.string.ic_all_redo,
                modifier = Modifier
                    .background(
                        AppTheme.colors.background.copy(alpha = if (onRedoEnable) 0.15f else 0.08f),
                        shape = RectangleShape
                    )
                    .size(28.dp),
                iconColor = AppTheme.colors.foreground,
                iconSize = 20.sp,
                enabled = onRedoEnable,
                onClick = {
                    onRedo.invoke()
                },
            )
        }


    }
}

/**
 * Main toolbar. TOOL shows only the undo/redo/compare row, VIDEO_CONTROLLER only the playback row,
 * and BOTH shows both stacked, tool row on top. Any other type shows neither row, only the
 * background and bottom spacer. Playback state is owned by the caller: position, duration and
 * isPlaying come in, and clicks and seeks go out through callbacks.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ToolBar(
    modifier: Modifier = Modifier,
    type: ToolBarType,
    background: Color? = null,
    onUndo: (() -> Unit)? = null,
    onRedo: (() -> Unit)? = null,
    onCompare: ((Boolean) -> Unit)? = null,
    playBtnColor: Color = AppTheme.colors.foreground,
    thumbColor: Color = AppTheme.colors.foreground,
    activeTrackColor: Color = AppTheme.colors.foreground,
    inactiveTrackColor: Color = AppTheme.colors.foreground.copy(alpha = 0.2f),
    durationTextColor: Color = AppTheme.colors.foreground,

    isPlaying: Boolean = false,
    onClickPlay: (() -> Unit)? = null,
    videoCurrPos: Long = 0,
    videoDuration: Long = 0,
    onSeekChange: ((Long) -> Unit)? = null,
    onSeekFinished: (() -> Unit)? = null,

    onRedoEnable:Boolean = false,
    onUndoEnable:Boolean = false
) {
    // True only while the compare icon is held down; it only changes the icon's tint and is kept
    // across recompositions.
    var isComparing by remember {
        mutableStateOf(false)
    }

    // A given background colour is used for both gradient stops, giving a solid fill. Without one,
    // BOTH fades from fully transparent at the top to 20% background at the bottom, and every
    // other type stays transparent.
    val gradients = if (background != null) {
        listOf(background, background)
    } else {
        when (type) {
            ToolBarType.BOTH -> {
                listOf(
                    AppTheme.colors.background.copy(alpha = 0f),
                    AppTheme.colors.background.copy(alpha = 0.2f),
                )
            }

            else -> {
                listOf(
                    Color.Transparent,
                    Color.Transparent
                )
            }
        }
    }

    // An end offset of infinite y makes the linear gradient run from the top edge to the bottom
    // edge of the column, whatever its height. The height itself comes from the type.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(type.height)
            .background(
                brush = Brush.linearGradient(
                    colors = gradients,
                    start = Offset.Zero,
                    end = Offset(x = 0f, y = Float.POSITIVE_INFINITY)
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {


        // undo/redo and compare
        if (type == ToolBarType.TOOL || type == ToolBarType.BOTH) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .height(44.dp)
            ) {
                val (redo, compare) = createRefs()


                // Pinned 16.dp from the start and centred vertically. With both undo and redo null
                // it lays out an empty row.
                RedoToolBar(
                    modifier = Modifier.constrainAs(redo) {
                        start.linkTo(parent.start, margin = 16.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    onRedo = onRedo,
                    onUndo = onUndo,
                    onRedoEnable = onRedoEnable,
                    onUndoEnable = onUndoEnable
                )


                // The compare icon exists only when onCompare is given; it has its own 16.dp end
                // margin, independent of the undo/redo group.
                onCompare?.let {
                    val txtColor = if (isComparing) AppTheme.colors.foreground.copy(
                        alpha = 0.8f
                    ) else AppTheme.colors.foreground

                    IconFont(
                        id = R.string.ic_all_contrast,
                        modifier = Modifier
                            .constrainAs(compare) {
                                end.linkTo(parent.end, margin = 16.dp)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .background(
                                AppTheme.colors.background.copy(alpha = 0.15f),
                                shape = RectangleShape
                            )
                            .size(28.dp)
                            .pointerInteropFilter {
                                // Only down, up and cancel are handled. On down, comparing starts
                                // and onCompare(true) is sent. On up or cancel, it ends with
                                // onCompare(false), so a gesture taken over by a parent still ends
                                // the comparison. Moves are ignored.
                                when (it.action) {
                                    MotionEvent.ACTION_DOWN -> {
                                        isComparing = true
                                        onCompare(true)
                                    }

                                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                        isComparing = false
                                        onCompare(false)
                                    }
                                }

                                // Returning true for every event consumes the whole gesture, which
                                // is what lets the matching ACTION_UP or ACTION_CANCEL reach this
                                // filter after ACTION_DOWN.
                                true
                            },
                        color = txtColor,
                        size = 20.sp,
                    )

                }

            }
        }



        // player slider
        if (type == ToolBarType.VIDEO_CONTROLLER || type == ToolBarType.BOTH) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .height(44.dp)
            ) {
                val (play, slider, duration) = createRefs()

                // Hours are shown for both times once the duration is at least one hour, so
                // current and total line up; e.g. 3_600_000 ms gives "00:00:00/01:00:00". Both
                // times in the text are rounded to whole seconds before formatting. Since
                // roundToLong rounds halves up, 1_500 ms shows as "00:02" and 1_499 ms as "00:01".
                val showHour = TimeUnit.MILLISECONDS.toHours(videoDuration) > 0

                // Position used for both the text and the slider. It is 0 when the position is
                // negative or the duration is not positive, and otherwise clamped to the duration,
                // so the slider fraction stays within 0..1. For example, 5_000 ms into a 4_000 ms
                // video shows 4_000.
                val currPosForUI =
                    if (videoCurrPos < 0 || videoDuration <= 0) 0L else min(
                        videoCurrPos,
                        videoDuration
                    )

                // Play/Pause
                IconResFontButton(
                    icon = if (isPlaying) R.string.ic_all_pause else R.string.ic_all_play,
                    modifier = Modifier
                        .constrainAs(play) {
                            start.linkTo(parent.start, margin = 12.dp + 1.dp)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .size(24.dp),
                    iconColor = playBtnColor,
                    iconSize = 24.sp,
                    enabled = videoDuration > 0
                ) {
                    // Invoked only if onClickPlay is set; the button is disabled while
                    // videoDuration is 0 or less, as is the slider.
                    onClickPlay?.invoke()
                }


                // play duration
                Text(
                    text = "${
                        formatTime(
                            (currPosForUI / 1_000f).roundToLong() * 1_000,
                            showHour
                        )
                    }" + "/" + "${
                        formatTime(
                            (videoDuration / 1_000f).roundToLong() * 1_000,
                            showHour
                        )
                    }",
                    modifier = Modifier
                        .constrainAs(duration) {
                            // The time text hugs the end edge with its content width, and the
                            // slider stretches up to 10.dp before its start, so longer HH:MM:SS
                            // text shortens the slider.
                            end.linkTo(parent.end, margin = 16.dp)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)

                        }
                        .wrapContentWidth(),
                    color = durationTextColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )


                // slider
                Slider(
                    value =
                    if (videoDuration > 0) currPosForUI * 1.0f / videoDuration else 0f
                    ,
                    onValueChange = {
                        onSeekChange?.invoke((it * videoDuration).toLong())
                    },
                    modifier = Modifier
                        .constrainAs(slider) {
                            // The play button spans 13.dp to 37.dp from the start (13 margin + 24
                            // size), so the 45.dp start margin leaves an 8.dp gap before the
                            // slider.
                            start.linkTo(parent.start, margin = 32.dp + 13.dp)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(duration.start, margin = 10.dp)
                            // The slider value is currPosForUI / videoDuration on a 0..1 range.
                            // Drags are turned back to ms as fraction × duration, truncated; e.g.
                            // 0.5 of 1_380_000 sends 690_000 to onSeekChange. The slider does not
                            // move on its own: the caller must feed the new position back through
                            // videoCurrPos.
                            width = Dimension.fillToConstraints
                        },
                    enabled = videoDuration > 0,
                    valueRange = 0f..1f,
                    onValueChangeFinished = {
                        onSeekFinished?.invoke()
                    },
                    colors = SliderDefaults.colors(
                        thumbColor = thumbColor,
                        activeTrackColor = activeTrackColor,
                        inactiveTrackColor = inactiveTrackColor
                    ),
            )


            }

        }


        // Spacer height from the type, added below whichever rows were drawn.
        VerticalSpacer(type.bottomPadding)
    }
}

/**
 * The playback [ToolBar] under the names some screens call it with: the play button's colour as
 * [iconColor], the times' as [textColor], the slider's as [progressColor]/[trackColor], the length
 * as [duration]; [onSeekChanged] gets the sought position in ms.
 */
@Composable
fun ToolBar(
    modifier: Modifier = Modifier,
    type: ToolBarType,
    iconColor: Color = AppTheme.colors.foreground,
    textColor: Color = AppTheme.colors.foreground,
    progressColor: Color = AppTheme.colors.foreground,
    trackColor: Color = AppTheme.colors.foreground.copy(alpha = 0.2f),
    thumbColor: Color = AppTheme.colors.foreground,
    isPlaying: Boolean = false,
    onClickPlay: (() -> Unit)? = null,
    videoCurrPos: Long = 0,
    duration: Long,
    onSeekChanged: ((Float) -> Unit)? = null,
    onSeekFinished: (() -> Unit)? = null,
) {
    // Undo, redo and compare are not forwarded, so for TOOL or BOTH the tool row is laid out
    // empty. The Long-to-Float adapter is built only when onSeekChanged is non-null, so a null
    // callback stays null.
    ToolBar(
        modifier = modifier,
        type = type,
        playBtnColor = iconColor,
        thumbColor = thumbColor,
        activeTrackColor = progressColor,
        inactiveTrackColor = trackColor,
        durationTextColor = textColor,
        isPlaying = isPlaying,
        onClickPlay = onClickPlay,
        videoCurrPos = videoCurrPos,
        videoDuration = duration,
        onSeekChange = onSeekChanged?.let { seek -> { position: Long -> seek(position.toFloat()) } },
        onSeekFinished = onSeekFinished,
    )
}

/**
 * Splits timeMs into whole hours, minutes left after the hours, and seconds left after both, each
 * truncated. For example, 3_725_000 ms gives 1 h, 62 − 60 = 2 min and 3_725 − 120 − 3_600 = 5 s,
 * so "01:02:05".
 */
fun formatTime(timeMs: Long, showHour: Boolean): String {
    val hours = TimeUnit.MILLISECONDS.toHours(timeMs)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) - TimeUnit.HOURS.toMinutes(hours)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) -
            TimeUnit.MINUTES.toSeconds(minutes) -
            TimeUnit.HOURS.toSeconds(hours)

    // HH:MM:SS is used whenever there is at least one hour, even with showHour false, so a length
    // over an hour never loses its hours. With neither, 65_000 ms gives "01:05". Minutes above 99
    // cannot occur here, since full hours are taken out first.
    val formattedTime = if (hours > 0 || showHour) {
        String.format(
            "%02d:%02d:%02d",
            hours,
            minutes,
            seconds
        ) // Format as HH:MM:SS
    } else {
        String.format("%02d:%02d", minutes, seconds) // Format as MM:SS
    }

    // Return the formatted string.

    return formattedTime
}

/**
 * Preview of the BOTH layout with logged undo/redo/compare callbacks, redo enabled and undo
 * disabled.
 */
@Preview(showSystemUi = false, showBackground = false)
@Composable
fun Toolbar_LightPreview() {
    var isPlaying by remember {
        mutableStateOf(false)
    }

    // Seek changes write back into currPos, so dragging the preview slider moves the thumb and the
    // time text. The 1_380_000 ms duration is under an hour, so it shows as "23:00" without hours.
    var currPos by remember {
        mutableStateOf(0L)
    }

    AppTheme {
        ToolBar(
            type = ToolBarType.BOTH,
            onUndo = {
                Log.v("dev1", "onUndo")
            },
            onRedo = {
                Log.v("dev1", "onRedo")
            },
            onCompare = {
                Log.v("dev1", "onCompare = $it")
            },

            isPlaying = isPlaying,
            onClickPlay = {
                isPlaying = !isPlaying
            },
            videoCurrPos = currPos,
            videoDuration = 1_380 * 1_000,
            onSeekChange = {

                Log.v("dev1", "position = $it")
                currPos = it
            }
            , onRedoEnable = true,
            onUndoEnable = false
        )
    }
}
