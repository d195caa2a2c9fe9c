package com.nordadex.beautyplusvideo.business.editor.tab

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Header with close on the left, confirm on the right and a centred title. It is 60dp tall with
 * the drag stick (12 + 4 + 44) and 50dp without it (6 + 44).
 */
@Composable
fun TabPageTitle(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit,
    hasDragStick: Boolean = false,
) {
    // The caller's modifier is applied only to this outer column, not to the row or icons.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        if (hasDragStick) {
            Spacer(modifier = Modifier.height(12.dp))
            Box(
                modifier = Modifier
                    .width(35.dp)
                    .height(4.dp)
                    .clip(CircleShape)
                    .background(color = AppTheme.colors.dragStick)
            )
        } else {
            Spacer(modifier = Modifier.height(6.dp))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(44.dp)
        ) {
            // Padding comes before clickable, so the 16dp inset is outside the tap area. A null
            // indication means no press ripple. Each icon remembers its own interaction source.
            IconFontRes(
                modifier = Modifier
                    .align(alignment = Alignment.CenterStart)
                    .padding(start = 16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onCloseClick() },
                id = R.string.ic_all_wrong,
                color = AppTheme.colors.icon,
                size = 24.sp
            )
            IconFontRes(
                modifier = Modifier
                    .align(alignment = Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onConfirmClick() },
                id = R.string.ic_ig_edit_confirm,
                color = AppTheme.colors.icon,
                size = 24.sp
            )
            // Centred across the whole 44dp row, not between the two icons.
            Text(
                titleRes,
                modifier = Modifier
                    .align(alignment = Alignment.Center),
                color = AppTheme.colors.title,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )
        }
    }
}
