/*
 * Renders a footer item for a lazy list: a centered, padded column with a two-color clickable
 * sentence from a string resource, then a spacer. The constructor captures the bottom padding and
 * the share callback. On each call, invoke reads the theme colors, splits the resource text and
 * builds an annotated string. It hands that string, with the callback, to ShareClickLambda as the
 * click handler. The two captured values are the only state kept between compositions.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * bottomPadding sets the height of the trailing spacer. onShareClick is never called here: it is
 * only passed on to ShareClickLambda.
 */
internal class HomeScreenContentItemLambda(bottomPadding: Dp, onShareClick: () -> Unit) {
    private val bottomPadding = bottomPadding
    private val onShareClick = onShareClick

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Read once per composition and shared by both spans and the base text style.
        val colors = AppTheme.getColors()
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val text = stringResource(R.string.copy_more_templates)
            // The last 9 characters are drawn in the highlight color.
            val moreTemplatesText = text.substring(0, text.length - 9)
            val tapText = text.substring(text.length - 9, text.length)

            // Each span sets its own color and 14sp size, so the span colors take precedence over
            // the base TextStyle color passed to ClickableText.
            val annotatedString = buildAnnotatedString {
                withStyle(style = SpanStyle(color = colors.primaryText, fontSize = 14.sp)) {
                    append(moreTemplatesText)
                }
                withStyle(style = SpanStyle(color = colors.textHighlight, fontSize = 14.sp)) {
                    append(tapText)
                }
            }

            // Only a tap on the highlighted end of the text calls onShareClick (ShareClickLambda).
            ClickableText(
                text = annotatedString,
                style = TextStyle(
                    color = colors.primaryText,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                ),
                onClick = ShareClickLambda(annotatedString, onShareClick),
            )

            // The spacer sits inside the 16dp-padded column, so the space under the text is
            // bottomPadding plus 16dp.
            Spacer(modifier = Modifier.height(bottomPadding))
        }
    }
}
