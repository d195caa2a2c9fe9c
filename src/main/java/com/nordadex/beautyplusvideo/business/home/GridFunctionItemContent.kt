/*
 * Returns a row-scoped composable for one grid tile that fills its given space and shows an
 * icon-font glyph above a centered label, both looked up by integer ids.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text

internal fun gridFunctionItemContent(icon: Int, text: Int): @Composable RowScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The glyph box is 48 dp square while the glyph is drawn at 28 sp, which leaves space
        // around it.
        IconFontRes(id = icon, modifier = Modifier.size(48.dp), fontSize = 28.sp)
        // minLines and maxLines are both 2, so every label takes exactly two 12 sp lines (24 sp)
        // however short or long its text is, keeping tiles in a row the same height.
        Text(
            id = text,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp,
            maxLines = 2,
            minLines = 2,
        )

        // Adds 10 dp below the label so a tile's text stays clear of the next grid row.
        Spacer(Modifier.height(10.dp))
    }
}
