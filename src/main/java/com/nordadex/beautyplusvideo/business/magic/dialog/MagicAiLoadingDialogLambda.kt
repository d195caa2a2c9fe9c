/*
 * Renders the localized cancel label as centered, medium-weight 16sp text in the theme's primary
 * text color.
 */
package com.nordadex.beautyplusvideo.business.magic.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Its RowScope receiver means this slot can only be invoked inside a row-scoped content block.
 */
internal val magic_ai_loading_dialogLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.copy_cancel),
        color = AppTheme.colors.textPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}
