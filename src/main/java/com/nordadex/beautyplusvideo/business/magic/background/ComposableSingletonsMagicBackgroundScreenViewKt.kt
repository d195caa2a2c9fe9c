package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.u_2
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme
import ui.unit.o_2

/**
 * Each lambda here is created once with the object and reused, so passing it in does not allocate
 * a new lambda on each recomposition.
 */
internal object ComposableSingletonsMagicBackgroundScreenViewKt {
    /**
     * Draws nothing.
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * Also draws nothing; it is kept separate from emptyContent so each slot has its own instance.
     */
    val emptyPlaceholderContent: @Composable () -> Unit = {}

    // Button content: edit icon followed by the manual cutout label
    val manualCutoutButtonContent: @Composable RowScope.() -> Unit = {
        IconFontRes(R.string.ic_edit_manually, tint = AppTheme.colors.copyManualCutout, fontSize = o_2.d(16.0f))
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            textId = R.string.copy_manual_cutout,
            fontSize = o_2.d(13.0f),
            fontWeight = u_2.f,
            textAlign = TextAlign.Center
        )
    }
}
