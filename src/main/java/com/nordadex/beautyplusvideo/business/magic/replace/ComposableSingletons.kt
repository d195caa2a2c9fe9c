/*
 * Keeps composable lambdas as single shared values, so each is built once and not on every
 * recomposition.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Two of the lambdas are empty composables. The third draws a single line of placeholder text for
 * AI-generated copy: 14sp text with a 20sp line height, aligned to the start, in the theme's
 * placeholder colour, with an ellipsis when it overflows.
 */
object ComposableSingletons {
    //region Lambda-2
    val `lambda-2`: @Composable () -> Unit = {}
    //endregion

    //region Lambda-4
    val `lambda-4`: @Composable () -> Unit = {}
    //endregion

    //region Lambda-6
    val `lambda-6`: @Composable () -> Unit = {
        com.nordadex.androidx.ui.compose.text.Text(
            stringResource(R.string.copy_ai_generate_text_placeholder),
            fontSize = 14f.sp,
            color = AppTheme.instance.colors.textPlaceholder,
            textAlign = TextAlign.Start,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
        )
    }
    //endregion

}
