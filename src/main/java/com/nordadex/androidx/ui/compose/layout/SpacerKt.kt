/*
 * Defines two spacer composables that reserve a fixed-thickness gap in a row or column, optionally
 * filled with a color. Each one fixes one dimension, stretches the other across the parent unless
 * told not to, and paints the background last.
 */
package com.nordadex.androidx.ui.compose.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun HorizontalSpacer(
    height: Dp,
    backgroundColor: Color = Color.Transparent,
    fillMaxWidth: Boolean = true) {
    Spacer(modifier = Modifier
        .fillMaxWidth(if (fillMaxWidth) 1f else 0f)
        .height(height)
        .background(backgroundColor))
}

@Composable
fun VerticalSpacer(
    width: Dp,
    backgroundColor: Color = Color.Transparent,
    fillMaxHeight: Boolean = true) {
    Spacer(modifier = Modifier
        .fillMaxHeight(if (fillMaxHeight) 1f else 0f)
        .width(width)
        .background(backgroundColor))
}
