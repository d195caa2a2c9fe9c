package com.nordadex.androidx.ui.compose.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A bar of fixed [height] across the width: [leadingContent] at the start, [title] in the centre
 * and [trailingContent] at the end, all centred vertically, over [background].
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    leadingContent: @Composable () -> Unit = {},
    title: @Composable () -> Unit = {},
    trailingContent: @Composable () -> Unit = {},
    height: Dp = 44.dp,
    background: Color = Color.Transparent,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(background),
    ) {
        Box(modifier = Modifier.align(Alignment.CenterStart)) { leadingContent() }
        Box(modifier = Modifier.align(Alignment.Center)) { title() }
        Box(modifier = Modifier.align(Alignment.CenterEnd)) { trailingContent() }
    }
}
