package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Label for the original side: icon, 4 dp gap, then text, centred vertically. The colour is read
 * inside the composable so it follows the current AppTheme.
 */
private val copyOriginalLambda: @Composable () -> Unit = {
    val textColor = AppTheme.colors.white
    Row(
        verticalAlignment = Alignment.CenterVertically
    ){
        IconFontRes(
            iconRes = R.string.ic_ig_edit_album,
            tint = textColor,
            fontSize = 20.sp,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.copy_original),
            fontSize = 15.sp,
            color = textColor,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Same layout as copyOriginalLambda with the enhance icon. Keep the sizes (20 sp icon, 15 sp text)
 * matching so both labels line up.
 */
private val copyAfterLambda: @Composable () -> Unit = {
    val textColor = AppTheme.colors.white
    Row(
        verticalAlignment = Alignment.CenterVertically
    ){
        IconFontRes(
            iconRes = R.string.ic_video_enhance,
            tint = textColor,
            fontSize = 20.sp,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.copy_after),
            fontSize = 15.sp,
            color = textColor,
            fontWeight = FontWeight.Medium
        )
    }
}
