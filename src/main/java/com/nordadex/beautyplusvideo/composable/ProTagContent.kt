/*
 * Draws a small PRO badge: a fixed 18 by 10 dp box filled with the theme's tag colour, with the
 * label centred inside. The caller's modifier comes first in the chain, so any placement or
 * padding it sets applies outside the fixed size.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * The modifier has no default, so every caller must pass one.
 */
@Composable
fun ProTag(modifier: Modifier) {
    // The bottom-start corner is left out of the shape, so it stays square.
    Box(
        modifier = modifier
            .width(18.dp)
            .height(10.dp)
            .background(
                color = AppTheme.colors.proTagBackground,
                shape = RoundedCornerShape(
                    topStart = 4.dp, topEnd = 4.dp, bottomEnd = 4.dp
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // A 6 sp bold label limited to one line fits the 10 dp badge height.
        Text(
            text = "PRO",
            color = AppTheme.colors.proTagText,
            fontSize = 6.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
