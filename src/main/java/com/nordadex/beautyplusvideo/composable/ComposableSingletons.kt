/*
 * Provides fixed composable lambdas, each created once as a property of a nested object, that fill
 * this package's widgets with sample arguments. Several entries are empty lambdas that draw
 * nothing. The lambdas capture no local state, so callers can pass the same instance every time.
 * Theme colors are read inside the lambda bodies, so they are fetched each time a lambda runs, not
 * when its object is first created.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.save.SharePlatform
import com.nordadex.beautyplusvideo.style.AppTheme

// Stateless composable lambdas shared by the UI components of this package.
object ComposableSingletons {

    /**
     * Both switch button contents are empty and emit nothing when invoked.
     */
    object CustomSwitchButtonKt {
        val customSwitchButtonContent1: @Composable () -> Unit = {}

        val customSwitchButtonContent2: @Composable () -> Unit = {}
    }

    object DaubSeekBarKt {
        /**
         * The mode handler is empty, so switching modes changes nothing outside the widget.
         */
        val daubSeekBarContent: @Composable () -> Unit = {
            CustomDaubWidget(
                leftIconId = R.string.ic_media_manually,
                rightIconId = R.string.ic_edit_image_remover,
                onModeSelected = {},
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    object FunctionItemKt {
        /**
         * The trailing click handler is empty, so tapping this sample share item has no effect.
         */
        val functionItemContent: @Composable () -> Unit = {
            ShareItem(
                platform = SharePlatform.TIKTOK
            ) {}
        }
    }

    object FunctionPageKt {
        val functionPageContent: @Composable () -> Unit = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The Box aligns children to TopStart, but this Text overrides that with its own
                // align modifier, so the label sits in the center.
                Text(
                    text = "Content",
                    modifier = Modifier.align(alignment = Alignment.Center),
                )
            }
        }

        /**
         * The page body is the placeholder Box above. It is read when this lambda runs, not when
         * the object is initialized, so the declaration order of the two properties does not
         * matter.
         */
        val copyAcneContent: @Composable () -> Unit = {
            FunctionPage(
                functionValue = 120,
                title = R.string.copy_acne,
                content = functionPageContent,
            )
        }
    }

    object PrimaryButtonKt {
        val primaryButtonContent1: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                val colors = AppTheme.colors;
                // An end Offset with an infinite x makes Compose stretch the gradient across the
                // full drawn width, so the colors run horizontally from left to right.
                primaryButtonWithBackground(
                    text = "Hello",
                    textColor = colors.buttonText,
                    backgroundBrush = Brush.linearGradient(
                        colors = colors.buttonGradient,
                        start = Offset(0f,0f),
                        end = Offset(Float.POSITIVE_INFINITY,0f),
                    ),
                    cornerRadius = 25f,
                    modifier = Modifier.fillMaxSize(),
                    fontSize = 20.sp,
                ) {}
            }
        }

        val primaryButtonContent2: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                val colors = AppTheme.colors;
                // This is the flat-color counterpart of the gradient button above, with the same
                // text, size and radius. Its click handler is empty.
                primaryButton(
                    text = "Hello",
                    textColor = colors.buttonText,
                    backgroundColor = colors.buttonBackground,
                    cornerRadius = 25f,
                    modifier = Modifier.fillMaxSize(),
                    fontSize = 20.sp,
                ) {}
            }
        }
    }

    object ScreenScaffoldKt {
        /**
         * All four scaffold contents are empty lambdas.
         */
        val screenScaffoldContent1: @Composable () -> Unit = {}

        val screenScaffoldContent2: @Composable () -> Unit = {}

        val screenScaffoldContent3: @Composable () -> Unit = {}

        val screenScaffoldContent4: @Composable () -> Unit = {}
    }

    object TopBarKt {
        /**
         * The start slot is an icon button and the end slot is a text button. The end slot is
         * passed endEnabled = false, so it is shown disabled.
         */
        val topBarContent: @Composable () -> Unit = {
            TopBarWithResIds(
                title = R.string.copy_beautify_auto,
                startIcon = R.string.ic_all_left,
                endIcon = R.string.copy_save,
                startContentType = TopBarContentType.ICON_BUTTON,
                endContentType = TopBarContentType.TEXT_BUTTON,
                endEnabled = false
            )
        }

    }
}
