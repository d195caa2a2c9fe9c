/*
 * Renders a web page screen with a top bar, a loading progress bar above caller-supplied content,
 * and an optional round floating button in the bottom-end corner. The caller owns all state: it
 * passes the current progress and callbacks, and each recomposition reads them again. Progress
 * below 1 switches the top bar title and the progress bar together.
 */
package com.nordadex.beautyplusvideo.business.web

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarWithTextContent
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Progress is expected in 0..1, and any value of 1 or more counts as finished; for example, 0.5
 * shows the loading title and a half-filled bar, while 1f shows the given title and no bar.
 */
@Composable
fun WebScreenView(
    title: String,
    progress: Float,
    enableMailButton: Boolean = false,
    onMailButtonClick: (() -> Unit)? = null,
    onBackButtonClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The scaffold insets are applied as padding after the background, so the background fills the
    // whole area while the content stays clear of the bars.
    ScreenScaffold(topBar = {
        // Show a loading title until the page has finished loading
        TopBarWithTextContent(background = AppTheme.colors.background,
            title = if (progress < 1f) stringResource(R.string.copy_loading) else title,
            startButton1 = stringResource(R.string.ic_all_left),
            onStartButton1Click = onBackButtonClick)
    }) { insets ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background).padding(insets)
        ) {
            // The bar and content are stacked, so the content moves up by the bar's height once
            // loading finishes.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This uses the same threshold as the title, so the bar disappears exactly when
                // the real title appears.
                if (progress < 1f) {
                    LinearProgressIndicator(
                        progress = progress,
                        modifier = Modifier.fillMaxWidth(1f),
                        color = AppTheme.colors.primary
                    )
                }
                content()
            }
            // This box comes after the Column inside the outer Box, so it is drawn over the
            // content instead of taking layout space.
            if (enableMailButton) {
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(5.dp)
                        .align(Alignment.BottomEnd)
                ) {
                    // Clipping before background and clickable makes both the fill and the touch
                    // area follow the circle.
                    Box(
                        modifier = Modifier
                            .size(55.dp)
                            .clip(shape = CircleShape)
                            .background(color = AppTheme.colors.secondary)
                            .clickable {
                                // If the button is enabled but no callback was passed, a tap does
                                // nothing.
                                onMailButtonClick?.invoke()
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The icon is drawn from an icon font selected by a string resource id.
                        IconFontRes(
                            id = R.string.ic_edit_music_edit,
                            modifier = Modifier.size(40.dp),
                            color = AppTheme.colors.onSurface,
                            fontSize = 30.sp
                        )
                    }
                }
            }
        }
    }
}


/**
 * This preview uses finished loading, so it shows the title and button without a progress bar.
 */
@Preview
@Composable
private fun WebScreen_DarkPreview() {
    WebScreenView(title = "Web Title", progress = 1f, enableMailButton = true, onBackButtonClick = {
    }) {

    }
}

/**
 * At progress 0.5 this preview shows the loading title and a half-filled bar.
 */
@Preview
@Composable
private fun WebScreen_LightPreview() {
    WebScreenView(title = "Web Title", progress = 0.5f, enableMailButton = true, onBackButtonClick = {
    }) {

    }
}
