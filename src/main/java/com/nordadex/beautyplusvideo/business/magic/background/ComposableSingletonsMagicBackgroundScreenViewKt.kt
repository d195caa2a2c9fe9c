/*
 * Keeps composable lambdas as values of one singleton object, so each lambda is a single instance
 * reused on every access rather than rebuilt. Two of them draw nothing. The third fills a Row with
 * an icon-font glyph, a 4 dp gap and a centred, medium-weight 13 sp label, all read from string
 * resources.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

internal object ComposableSingletonsMagicBackgroundScreenViewKt {
    /**
     * Emits no UI, for a composable slot that has to be filled while showing nothing.
     */
    val emptyContent: @Composable () -> Unit = {}

    val emptyPlaceholderContent: @Composable () -> Unit = {}

    // Button content: edit icon followed by the manual cutout label
    val manualCutoutButtonContent: @Composable RowScope.() -> Unit = {
        IconFontRes(R.string.ic_edit_manually, tint = AppTheme.colors.primaryContent, fontSize = 16.0f.sp)
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            id = R.string.copy_manual_cutout,
            fontSize = 13.0f.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
