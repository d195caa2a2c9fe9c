/*
 * Holds ready-made Compose labels: each lambda runs in a RowScope and draws one localized string
 * in bold 16 sp text, using the theme's button text color.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

object RemoveBgScreenViewKt {
    /**
     * Shows copy_confirm; the RowScope receiver lets it be passed wherever a row content slot is
     * expected.
     */
    val copyConfirmLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.copy_confirm),
            color = AppTheme.colors.buttonText,
            fontSize = 16.0f.sp,
            fontWeight = FontWeight.Bold
        )
    }
    /**
     * Same styling as the other labels, but shows copy_continue_edit.
     */
    val copyContinueEditLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.copy_continue_edit),
            color = AppTheme.colors.buttonText,
            fontSize = 16.0f.sp,
            fontWeight = FontWeight.Bold
        )
    }
    /**
     * Renders the same text and style as copyConfirmLabel.
     */
    val copyConfirmLabelSecond: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.copy_confirm),
            color = AppTheme.colors.buttonText,
            fontSize = 16.0f.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
