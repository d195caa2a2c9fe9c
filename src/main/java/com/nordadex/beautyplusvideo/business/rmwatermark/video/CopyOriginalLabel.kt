/*
 * Composable label that shows an icon followed by the copy-original text, coloured to show whether
 * the left option is selected. The selection is fixed when the instance is built, so the label
 * only reflects the state it was given.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.style.AppTheme

internal class CopyOriginalLabel(private val selectedState: SelectedState) : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        // One colour is chosen for each composition and shared by the icon and the text, so the
        // two always match.
        val color: Color

        // This is an identity check. Only SelectedState.Left gets the highlight colour, and every
        // other state falls back to the inactive colour.
        if (selectedState === SelectedState.Left) {
            color = (AppTheme.colors.highlight)
        } else {
            color = (AppTheme.colors.inactive)
        }

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconFontRes(
                value = R.string.ic_ig_edit_album,
                color = color,
                fontSize = 24.sp
            )
            // Fixed 8 dp gap between the 24 sp icon glyph and the 16 sp label.
            Spacer(
                modifier = Modifier.width(8.dp),
            )
            Text(
                text = stringResource(R.string.copy_original),
                color = color,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
