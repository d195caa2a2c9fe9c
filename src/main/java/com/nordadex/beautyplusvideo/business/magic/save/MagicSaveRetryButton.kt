/*
 * Supplies the content for a retry button: a composable lambda that shows the retry string in
 * centered, semi-bold, 16sp text, coloured with the theme's button-text colour.
 */
package com.nordadex.beautyplusvideo.business.magic.save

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
 * Typed as a RowScope extension, so it can only be invoked where a RowScope receiver is available,
 * as in Row-based content slots.
 */
internal val retryButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.copy_retry),
        color = AppTheme.colors.buttonText,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    )
}
