/*
 * Draws a secondary menu bar with a fixed square unfold button on the left and a horizontally
 * scrolling row with one FunctionItem per EditorTab. The view keeps no state of its own and sends
 * clicks back through its two callbacks. A preview reads the tab array from a Koin-provided
 * PageStateHolder and shows the bar with empty callbacks.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.secondary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.editor.PageStateHolder
import com.nordadex.beautyplusvideo.business.editor.EditorTab
import com.nordadex.beautyplusvideo.composable.FunctionItem
import com.nordadex.beautyplusvideo.style.AppTheme
import org.koin.androidx.compose.koinViewModel

/**
 * <pre>
 *     desc: 二级菜单标签列表
 * </pre>
 */

@Composable
fun SecondaryListTabView(
    tabs: Array<EditorTab>,
    onClickTab: (editorTab: EditorTab) -> Unit = {},
    onUnfoldClick: () -> Unit = {},
    ) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme.colors.background),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        ) {
        Spacer(modifier = Modifier.width(20.dp))
        // The modifier order matters here: clip comes before background and clickable, so both the
        // fill and the touch ripple stay inside the 4dp rounded corners.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(color = AppTheme.colors.tabBackground)
                .clickable(onClick = { onUnfoldClick() }), contentAlignment = Alignment.Center
            ) {
            IconFontRes(R.string.ic_all_unfold, iconColor = AppTheme.colors.iconColor, size = 24.sp)
        }
        Spacer(modifier = Modifier.width(20.dp))
        // In this Row, fillMaxWidth on the last child takes only the width left after the button
        // and the two 20dp spacers. Tabs that do not fit scroll instead of wrapping.
        LazyRow(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            // Items are built by index and have no keys, so they are identified by position. An
            // empty array shows just the unfold button.
            items(tabs.size) { index ->
                val item = tabs[index]
                // Each item's click passes back the EditorTab captured for that index.
                FunctionItem(
                    tabIcon = item.iconRes,
                    tabTitleStringRes = item.titleRes,
                    onClick = { onClickTab(item) }
                )
            }
        }
    }
}

@Preview
@Composable
fun SecondaryListTabView_Text() {
    val vm = koinViewModel<PageStateHolder>()
    // Reading .value inside the composable makes the preview recompose when secondaryList emits a
    // new value.
    val listTabs = vm.secondaryList.collectAsState().value
    // If the collected value is not an Array<EditorTab> at runtime, the cast throws.
    SecondaryListTabView(tabs = listTabs as Array<EditorTab>, onClickTab = {}, onUnfoldClick = {})
}
