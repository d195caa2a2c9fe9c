/*
 * Draws a debug screen with two Debug/Release switches and a reset button; it holds no state of
 * its own. The caller passes in the current value of each switch as a Boolean and gets every user
 * action back through a callback. To move a switch, the caller has to update its own state and
 * recompose with the new Boolean. Each switch is a row with a label on the left and two
 * fixed-width radio options on the right. Both options read the same Boolean, so exactly one of
 * them is always selected.
 */
package com.nordadex.beautyplusvideo.business.devil.debugenv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithTextContent
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Every parameter except onBackButtonClick has a default. The Booleans default to false, which
 * shows Release as selected. The callbacks default to no-ops, so a caller can render the screen
 * while leaving any switch unwired.
 */
@Composable
fun DebugEnvScreenView(
    // RemoveBG
    isRemoveBgDebug: Boolean = false,
    onRemoveBgDebugChanged: (Boolean) -> Unit = {},

    // Subscribe Modal
    isSubscribeDebug: Boolean = false,
    onSubscribeDebugChanged: (Boolean) -> Unit = {},

    // Callback
    onBackButtonClick: () -> Unit,
    onLifetimeResetClick: () -> Unit = {},
) {
    // The top bar's icon button calls onBackButtonClick directly. Leaving this screen is entirely
    // up to the caller.
    ScreenScaffold(
        topBar = {
            TopBarWithTextContent(
                text = "测试环境切换",
                btnIcon = stringResource(R.string.ic_all_left),
                fListener = onBackButtonClick,
                contentType = TopBarContentType.ICON_BUTTON,
                fTextColor = AppTheme.colors.topBarText,
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // RemoveBG 环境切换
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .wrapContentHeight()
                        .padding(start = 18.dp, end = 18.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // maxLines = 1 keeps a long label on a single line. Otherwise it could wrap
                    // and make this row taller than the option rows next to it.
                    Text(
                        text = "RemoveBg：",
                        fontSize = 15.sp,
                        fontFamily = FontFamily.Default,
                        color = AppTheme.colors.textPrimary,
                        maxLines = 1,
                    )

                    // The weighted spacer takes all the width the label and the two 100dp options
                    // don't use. This pushes the options to the right edge of the padded row. With
                    // a 360dp row, 36dp of padding and 200dp of options, the label and spacer
                    // share the remaining 124dp.
                    Spacer(modifier = Modifier.weight(1f))

                    // A fixed 100dp width lines the Debug options up in one column across both
                    // switch rows. It does this whatever the label lengths are.
                    Row(
                        modifier = Modifier
                            .wrapContentHeight()
                            .width(100.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The click always reports true, even when Debug is already selected. The
                        // caller may therefore receive the same value twice in a row.
                        RadioButton(selected = isRemoveBgDebug, onClick = { onRemoveBgDebugChanged(true) })
                        Text(
                            text = "Debug",
                            fontSize = 15.sp,
                            fontFamily = FontFamily.Default,
                            color = AppTheme.colors.textPrimary,
                            maxLines = 1,
                        )
                    }

                    Row(
                        modifier = Modifier
                            .wrapContentHeight()
                            .width(100.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This option shows the negation of the same Boolean, so it can never be
                        // selected at the same time as the Debug option. The click reports false.
                        RadioButton(selected = !isRemoveBgDebug, onClick = { onRemoveBgDebugChanged(false) })
                        Text(
                            text = "Release",
                            fontSize = 15.sp,
                            fontFamily = FontFamily.Default,
                            color = AppTheme.colors.textPrimary,
                            maxLines = 1,
                        )
                    }
                }

                // 订阅弹窗环境切换
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .wrapContentHeight()
                        .padding(start = 18.dp, end = 18.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The subscription switch mirrors the RemoveBg row's layout exactly. Any
                    // spacing change should be made in both rows to keep their options aligned.
                    Text(
                        text = "订阅弹窗环境：",
                        fontSize = 15.sp,
                        fontFamily = FontFamily.Default,
                        color = AppTheme.colors.textPrimary,
                        maxLines = 1,
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    Row(
                        modifier = Modifier
                            .wrapContentHeight()
                            .width(100.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // As with RemoveBg, the click passes a constant true rather than toggling.
                        // Selecting the option a second time sends true again.
                        RadioButton(selected = isSubscribeDebug, onClick = { onSubscribeDebugChanged(true) })
                        Text(
                            text = "Debug",
                            fontSize = 15.sp,
                            fontFamily = FontFamily.Default,
                            color = AppTheme.colors.textPrimary,
                            maxLines = 1,
                        )
                    }

                    Row(
                        modifier = Modifier
                            .wrapContentHeight()
                            .width(100.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This option shows the negation of isSubscribeDebug. Its click always
                        // reports false.
                        RadioButton(selected = !isSubscribeDebug, onClick = { onSubscribeDebugChanged(false) })
                        Text(
                            text = "Release",
                            fontSize = 15.sp,
                            fontFamily = FontFamily.Default,
                            color = AppTheme.colors.textPrimary,
                            maxLines = 1,
                        )
                    }
                }

                // Unlike the switches, this button passes no state: it only calls
                // onLifetimeResetClick. Any result must come back from the caller through its own
                // state. The padding comes after the 50dp height in the modifier chain, so it sits
                // inside that height.
                Button(
                    onClick = { onLifetimeResetClick() },
                    modifier = Modifier
                        .height(50.dp)
                        .wrapContentWidth()
                        .padding(horizontal = 20.dp)
                ) {
                    Text(text = "Reset Lifetime")
                }
            }
        }
    )
}

/**
 * Renders the screen with only the back callback supplied. Everything else uses the defaults, so
 * both switches appear on Release and their clicks do nothing.
 */
@Composable
fun MaterialEnvScreenView_LightPreview() {
    // Because nothing is passed back into isRemoveBgDebug or isSubscribeDebug, tapping a Debug
    // option here leaves the selection unchanged.
    DebugEnvScreenView(
        onBackButtonClick = { },
    )
}
