/*
 * Fills a video cell's constraint scope. The same isImageLoaded state goes to the thumbnail's load
 * callback and to the placeholder's visibility check, so the two share it. A duration label is
 * built from item.duration. The item's position in currentSelectedList then picks the overlay. An
 * unselected item gets a dim cover once the limit is reached. A selected item gets a tint plus a
 * numbered badge in multi-select mode, or a tint plus a check mark otherwise.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme
import java.util.concurrent.TimeUnit

/**
 * The content of a video cell's ConstraintLayout (the layout resets its scope and reports helper
 * changes itself): thumbnail, placeholder, duration tag, and
 * the selection or limit overlay.
 */
class VideoItemConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val item: MediaItem.VideoItem,
    private val isImageLoaded: MutableState<Boolean>,
    private val currentSelectedList: List<MediaItem>,
    private val maxSelectCount: Int,
    private val enableMultiSelect: Boolean,
) {

    /**
     * Each call creates five refs. The thumbnail, placeholder and duration refs are always
     * constrained, while indexRef and conditionRef are used only when the item is selected.
     */
    @Composable
    operator fun invoke() {
        with(scope) {
            val (imageRef, placeholderRef, timeTagRef, indexRef, conditionRef) = createRefs()
            val colors = AppTheme.instance.getColors()
            // Because isImageLoaded is the key of the remembered wrapper, passing a new state
            // object rebuilds the wrapper, while recompositions that keep the same state reuse it.
            RealMediaItem(
                modifier = Modifier.constrainAs(imageRef, VideoItemLinkConstraints),
                model = item.uri,
                onImageLoaded = remember(isImageLoaded) { ImageLoadedUpdater(isImageLoaded = isImageLoaded) }
            )
            // The placeholder's constraints are built relative to imageRef and remembered per ref,
            // so they are recreated only when that ref changes.
            MediaPlaceholder(
                modifier = Modifier.constrainAs(
                    placeholderRef,
                    remember(imageRef) { ImageLinkConstraints(imageRef) }
                ),
                isPlaceholderVisible = remember(isImageLoaded) { PlaceholderVisibility(isImageLoaded = isImageLoaded) }
            )
            // Duration shown as HH:mm:ss when at least one hour, otherwise mm:ss
            val durationMillis = item.duration
            // For 3,725,000 ms, hours is 1, minutes is 62 % 60 = 2 and seconds is 3725 % 60 = 5,
            // giving "01:02:05". For 65,000 ms, hours is 0, giving "01:05".
            val hours = TimeUnit.MILLISECONDS.toHours(durationMillis)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis) % 60
            val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis) % 60
            // The hours field appears only from one hour upward, so shorter clips keep the compact
            // two-field form.
            val durationText = if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
            Text(
                text = durationText,
                modifier = Modifier.constrainAs(timeTagRef, MarginConstraints),
                color = colors.onPrimary,
                fontSize = 12.sp
            )
            // indexOf matches by equals and returns -1 when the item is not in the list, which
            // every check below relies on to mean "not selected".
            var selectedIndex = currentSelectedList.indexOf(item)
            // The dim cover is shown only for items that are not selected once the list holds
            // maxSelectCount or more entries. With maxSelectCount of 0, every unselected cell is
            // dimmed. The cover is sized with fillMaxSize and not through a ref.
            if (currentSelectedList.size >= maxSelectCount && selectedIndex < 0) {
                Box(modifier = Modifier
                    .background(
                        color = colors.onPrimary.copy(alpha = 0.8f),
                        shape = RectangleShape
                    )
                    .fillMaxSize())
            }
            // Selected items draw a half-transparent primary tint placed by TextLinkConstraints,
            // then a badge in the cell's top-end corner.
            if (selectedIndex >= 0) {
                Box(
                    modifier = Modifier
                        .background(
                            color = colors.primary.copy(alpha = 0.5f),
                            shape = RectangleShape
                        )
                        .constrainAs(conditionRef, TextLinkConstraints)
                )
                Box(
                    modifier = Modifier
                        .constrainAs(indexRef) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // Multi-select mode shows the selection order in a 22dp circle. Otherwise a
                    // 14dp rounded square is drawn with the check icon over it.
                    if (enableMultiSelect) {
                        Box(
                            modifier = Modifier
                                .padding(
                                    start = 0.dp,
                                    top = 4.dp,
                                    end = 4.dp,
                                    bottom = 0.dp,
                                )
                                .background(colors.onPrimary.copy(alpha = 0.8f), CircleShape)
                                .size(22.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The badge is 1-based: an item at selectedIndex 2, the third one
                            // picked, reads "3".
                            Text(
                                text = (selectedIndex + 1).toString(),
                                color = colors.primary,
                                fontSize = 14.sp,
                                fontFamily = FontFamily.Default,
                            )
                        }
                    } else {
                        Box(
                            modifier = Modifier
                                .background(
                                    color = colors.primary,
                                    shape = RoundedCornerShape(7.dp)
                                )
                                .size(14.dp)
                        )
                        IconFontRes(
                            id = R.string.ic_edit_check,
                            modifier = Modifier.padding(4.dp),
                            color = colors.onPrimary,
                            fontSize = 24.sp
                        )
                    }
                }
            }
        }
    }
}
