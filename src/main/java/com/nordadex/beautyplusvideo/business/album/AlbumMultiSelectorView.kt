/*
 * A Compose panel for a multi-item media selection: a header with the selected count and an
 * add-to-tasks button, then a horizontal strip of thumbnails that each carry a remove icon. The
 * caller owns the list and passes it in on every composition; this view only reports taps back
 * through onAddToTask and onItemRemove, so a removal shows only once the caller supplies a new
 * list. Between compositions it keeps the last list it saw, and when the new one is longer it
 * scrolls the strip to the first position where the two differ.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

@Composable
fun AlbumMultiSelectorView(
    list: List<MediaItem> = listOf(),
    onAddToTask: () -> Unit = {},
    onItemRemove: (item: MediaItem) -> Unit = {}
) {
    // The strip's scroll state is created here rather than inside LazyRow so the growth check
    // above the layout can drive scrolling.
    val state = rememberLazyListState()
    // Starts empty, so the first non-empty list counts as growth and scrolls to index 0.
    val preList = remember { mutableStateOf<List<MediaItem>>(mutableListOf<MediaItem>().toList()) }
    if (preList.value != list) {
        // 有增加，则滚动到目标位置
        if (list.size > preList.value.size) {
            // 找到增加的首个数据
            val previous = preList.value
            // Counts how many leading items the old and new lists share; the first mismatch is the
            // newly added item. For example, [A, B] becoming [A, B, C] gives 2, while [A, B]
            // becoming [X, A, B] gives 0.
            var targetIndex = 0
            while (targetIndex < previous.size && targetIndex < list.size &&
                previous[targetIndex] == list[targetIndex]
            ) {
                targetIndex++
            }
            // scrollToItem suspends, so it cannot run directly during composition and is launched
            // as an effect keyed on the target index.
            LaunchedEffect(targetIndex) {
                state.scrollToItem(targetIndex)
            }
        }
        // Storing the current list means the next composition compares against it, so an unchanged
        // list triggers no scroll.
        preList.value = list
    }
    // One flag drives both the dimmed look and whether a tap on the button does anything.
    val enable by rememberUpdatedState(list.isNotEmpty())
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(16.dp))
            Text(
                text = stringResource(
                    id = R.string.copy_batch_edit_select_text,
                    (list.size).toString()
                ),
                modifier = Modifier,
                color = AppTheme.colors.primaryText,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            // The weighted spacer takes the free width, pushing the button to the right edge.
            Spacer(Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .alpha(if (enable) 1f else 0.6f)
                    .wrapContentSize()
                    .clip(RoundedCornerShape(8.dp))
                    .background(brush = Brush.horizontalGradient(colors = AppTheme.colors.buttonGradient))
                    .clickable {
                        // The box stays clickable when the list is empty; the tap is accepted but
                        // ignored.
                        if (enable) {
                            onAddToTask.invoke()
                        }
                    }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.copy_add_to_tasks_button),
                    color = AppTheme.colors.buttonText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(Modifier.width(16.dp))
        }
        // With nothing selected, the strip and its bottom spacer are left out, so only the 62dp
        // header remains.
        if (list.isNotEmpty()) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp), state = state,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each thumbnail is clipped to a 64dp rounded square and gets the caller's remove
                // callback unchanged.
                items(list) { item ->
                    SelectedItem(
                        modifier = Modifier
                            .size(64.dp)
                            .clip(RoundedCornerShape(6.dp)),
                        item = item, onRemove = onItemRemove
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SelectedItem(
    modifier: Modifier = Modifier,
    item: MediaItem,
    onRemove: (item: MediaItem) -> Unit = {},
) {
    Box(modifier = modifier) {
        // Glide loads the item's uri and crops it to fill the whole square.
        GlideImage(
            model = item.uri,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The delete icon sits in the top-end corner over the image and passes this item to
        // onRemove when tapped.
        Image(
            painter = painterResource(id = R.drawable.ic_ig_search_delete),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(18.dp)
                .clickable { onRemove.invoke(item) })
    }

}
