/*
 * Defines two reusable row-scoped composable lambdas for a save button's content. One shows only
 * the save label. The other puts the same label after a lock icon, on a horizontal gradient
 * background. Both read the same string resource with identical text styling, so changing the
 * label or its size means editing both.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Plain variant: the label alone at 14sp medium weight, with no background or icon.
 */
internal val saveButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.copy_save), fontSize = 14.sp, fontWeight = FontWeight.Medium)
}

/**
 * The gradient ends at positive infinity on x, which Compose resolves to the drawn width. The
 * gradient therefore spans the row's full width whatever its measured size. Background comes after
 * fillMaxWidth, so it covers the whole width. Padding comes last, so it insets only the icon and
 * text.
 */
internal val subscribeSaveButtonContent: @Composable RowScope.() -> Unit =  {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.linearGradient(
                    AppTheme.colors.subscribeGradient,
                    start = Offset(
                        0.0f,
                        0.0f
                    ),
                    end = Offset(Float.POSITIVE_INFINITY, 0.0f)
                )
            )
            .padding(PaddingValues(horizontal = 12.dp, vertical = 2.dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // With contentDescription null, accessibility services skip the icon and the label alone
        // describes the button.
        Image(painter = painterResource(R.drawable.ic_subsciber_lock), contentDescription = null, modifier = Modifier.size(16.dp))
        // A fixed 2dp gap separates the 16dp icon from the label.
        Spacer(Modifier.width(2.dp))
        Text(stringResource(R.string.copy_save), fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}
