/*
 * Defines two composable lambdas with a LazyItemScope receiver, for use as item content in a lazy
 * list: a survey title and a survey subtitle. Each is built once as a top-level value. Each reads
 * its color from AppTheme.getColors() each time it composes, so a theme change recolors the text.
 */
package com.nordadex.beautyplusvideo.business.subscription.detain

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Title item: a 12dp spacer comes before the text, and the text is in the primary color at 24sp
 * over a 31sp line height.
 */
internal val surveyTitleLambda: @Composable (LazyItemScope.() -> Unit) = {
            Spacer(Modifier.height(12.dp))
                Text(
                    com.nordadex.beautyplusvideo.R.string.copy_survey_title,
                    color = AppTheme.getColors().textPrimary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.p,
                    textAlign = TextAlign.Start,
                    lineHeight = 31.sp,
                )
        }

/**
 * Subtitle item: its text sits between a 16dp spacer above and a 20dp spacer below, so this item
 * also sets the gap before whatever item follows it.
 */
internal val surveySubtitleLambda: @Composable (LazyItemScope.() -> Unit) = {
            Spacer(Modifier.height(16.dp))
                Text(
                    com.nordadex.beautyplusvideo.R.string.copy_survey_subtitle,
                    color = AppTheme.getColors().textSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.f,
                    textAlign = TextAlign.Start,
                    lineHeight = 18.sp,
                )
                Spacer(Modifier.height(20.dp))
        }
