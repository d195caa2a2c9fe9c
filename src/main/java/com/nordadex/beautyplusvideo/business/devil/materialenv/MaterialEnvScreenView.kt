/*
 * Draws a settings screen for switching the material environment. It has a top bar with a back
 * icon and three pairs of radio buttons: test or production environment, Android or iOS platform,
 * and pre-release environment on or off. Below them are a text field for the pre-release code and
 * reset and apply buttons pinned to the bottom. The screen keeps no state of its own: every
 * control reads its value from the passed DuffleConfig and reports input only through the
 * callbacks. A new selection or typed text appears only once the caller supplies an updated config
 * and the screen recomposes.
 */
package com.nordadex.beautyplusvideo.business.devil.materialenv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import com.nordadex.androidx.ui.compose.layout.LayoutDefaults
import com.nordadex.androidx.ui.compose.layout.horizontalSpacer
import com.nordadex.androidx.ui.compose.layout.verticalSpacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.PrimaryButton
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithTextContent
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleConfig
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Each Boolean callback receives the value of the tapped radio button: true for the first option
 * of its pair and false for the second. It is called even when that option is already selected.
 * onPreCodeChange receives the whole field text after every edit.
 */
@Composable
fun MaterialEnvScreenView(
    duffleConfig: DuffleConfig,
    onEnvChange: (Boolean) -> Unit,
    onPlatformChange: (Boolean) -> Unit,
    onPreEnvChange : (Boolean) -> Unit,
    onPreCodeChange : (String) -> Unit,
    onReset : () -> Unit,
    onApply : () -> Unit,
    onBackButtonClick : () -> Unit
) {
    // The content Column applies innerPadding after its background, so the background colour
    // covers the full area while the controls are inset by the padding the scaffold reports.
    ScreenScaffold(
        topBar = {
            TopBarWithTextContent(
                titleText = "素材环境切换",
                iconLeft = stringResource(R.string.ic_all_left),
                contentType = TopBarContentType.ICON_BUTTON,
                onIconLeftClick = onBackButtonClick,
                backgroundColor = AppTheme.instance.colors.backgroundColor
            )
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = AppTheme.instance.colors.backgroundColor)
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                18.dp.verticalSpacer()

                // Each setting row places its label at the start, then a weight-1 spacer that
                // takes all leftover width, then two fixed 100dp option groups. This lines the
                // options up at the right edge in the same columns in every row, whatever the
                // label length.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = 18.dp,
                            top = 0.dp,
                            end = 18.dp,
                            bottom = 0.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "环境切换：",
                        fontFamily = FontFamily.Default,
                        fontSize = 15.sp,
                        color = AppTheme.instance.colors.textColor,
                        maxLines = 1
                    )

                    Spacer(modifier = Modifier.weight(1.0f))

                    Row(
                        modifier = Modifier.wrapContentHeight().width(100.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The pair is exclusive by construction: this button shows the flag and
                        // the next one shows its negation, so exactly one is selected. Tapping
                        // this one reports true, the test environment.
                        RadioButton(
                            selected = duffleConfig.enableDebugEnv,
                            onClick = { onEnvChange(true) }
                        )
                        Text(
                            "测试",
                            fontFamily = FontFamily.Default,
                            fontSize = 15.sp,
                            color = AppTheme.instance.colors.textColor,
                            maxLines = 1
                        )
                    }

                    Row(
                        modifier = Modifier.wrapContentHeight().width(100.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Tapping reports false, the production option. The mark moves only after
                        // the caller flips enableDebugEnv in a new config.
                        RadioButton(
                            selected = !duffleConfig.enableDebugEnv,
                            onClick = { onEnvChange(false) }
                        )
                        Text(
                            "正式",
                            fontFamily = FontFamily.Default,
                            fontSize = 15.sp,
                            color = AppTheme.instance.colors.textColor,
                            maxLines = 1
                        )
                    }

                }

                18.dp.verticalSpacer()

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = 18.dp,
                            top = 0.dp,
                            end = 18.dp,
                            bottom = 0.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "平台切换：",
                        fontFamily = FontFamily.Default,
                        fontSize = 15.sp,
                        color = AppTheme.instance.colors.textColor,
                        maxLines = 1
                    )

                    Spacer(modifier = Modifier.weight(1.0f))

                    Row(
                        modifier = Modifier.wrapContentHeight().width(100.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same pattern keyed on isAndroidPlatform: true for Android, false for
                        // iOS.
                        RadioButton(
                            selected = duffleConfig.isAndroidPlatform,
                            onClick = { onPlatformChange(true) }
                        )
                        Text(
                            "Android",
                            fontFamily = FontFamily.Default,
                            fontSize = 15.sp,
                            color = AppTheme.instance.colors.textColor,
                            maxLines = 1
                        )
                    }

                    Row(
                        modifier = Modifier.wrapContentHeight().width(100.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = !duffleConfig.isAndroidPlatform,
                            onClick = { onPlatformChange(false) }
                        )
                        Text(
                            "iOS",
                            fontFamily = FontFamily.Default,
                            fontSize = 15.sp,
                            color = AppTheme.instance.colors.textColor,
                            maxLines = 1
                        )
                    }
                }

                18.dp.verticalSpacer()

                // The pre-release radio row and the code field sit in one Column so that both
                // share the same 18dp side padding.
                Column(
                    modifier = Modifier.padding(
                        start = 18.dp,
                        top = 0.dp,
                        end = 18.dp,
                        bottom = 0.dp
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "预发布环境：",
                            fontFamily = FontFamily.Default,
                            fontSize = 15.sp,
                            color = AppTheme.instance.colors.textColor,
                            maxLines = 1
                        )

                        Spacer(modifier = Modifier.weight(1.0f))

                        Row(
                            modifier = Modifier.wrapContentHeight().width(100.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Selected when enablePreEnv is true. The code field below stays
                            // editable whichever option is chosen, since nothing here disables it.
                            RadioButton(
                                selected = duffleConfig.enablePreEnv,
                                onClick = { onPreEnvChange(true) }
                            )
                            Text(
                                "启用",
                                fontFamily = FontFamily.Default,
                                fontSize = 15.sp,
                                color = AppTheme.instance.colors.textColor,
                                maxLines = 1
                            )
                        }

                        Row(
                            modifier = Modifier.wrapContentHeight().width(100.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RadioButton(
                                selected = !duffleConfig.enablePreEnv,
                                onClick = { onPreEnvChange(false) }
                            )
                            Text(
                                "不启用",
                                fontFamily = FontFamily.Default,
                                fontSize = 15.sp,
                                color = AppTheme.instance.colors.textColor,
                                maxLines = 1
                            )
                        }

                    }

                    18.dp.verticalSpacer()

                    // This is a controlled field. A null preEnvCode is shown as an empty string so
                    // the placeholder appears. Each edit is forwarded rather than stored, so typed
                    // text stays visible only if the caller writes it back into preEnvCode.
                    TextField(
                        value = duffleConfig.preEnvCode ?: "",
                        onValueChange = { onPreCodeChange(it) },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = {
                            Text(
                                text = "输入预发布环境码"
                            )
                        },
                        singleLine = true
                    )
                }

                // Weight 1 inside the outer Column takes all remaining height, pushing the button
                // row to the bottom above the last 18dp gap. When no height is left, this spacer
                // gets none.
                Spacer(modifier = Modifier.weight(1f))


                // The row is a fixed 41dp high, and both buttons use fillMaxHeight, so each is
                // exactly 41dp tall. Two 148dp widths plus a 16dp gap make the pair 312dp wide,
                // centred horizontally.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(41.dp),
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Reset is a plain Material button with zero content padding, so the default
                    // padding does not crowd its label inside the 148 by 41dp box. Tapping it only
                    // calls onReset.
                    Button(
                        onClick = { onReset() },
                        modifier = Modifier.width(148.dp).fillMaxHeight(),
                        shape = RoundedCornerShape(24.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppTheme.instance.colors.primary,
                            contentColor = Color.White
                        ),
                        contentPadding = LayoutDefaults.zeroPadding
                    ) {
                        Text(
                            text = "重置",
                            fontFamily = FontFamily.Default,
                            fontSize = 15.sp
                        )
                    }

                    16.dp.horizontalSpacer()

                    // Apply uses the app's gradient button. Like reset, it only forwards the tap,
                    // so checking or saving the config is left to the caller.
                    PrimaryButton(
                        text = "应用",
                        textColor = AppTheme.instance.colors.onPrimaryColor,
                        backgroundBrush = Brush.horizontalGradient(AppTheme.instance.colors.gradientColors),
                        modifier = Modifier.width(148.dp).fillMaxHeight(),
                        cornerRadius = 20.dp,
                        onClick = { onApply() }
                    )
                }

                18.dp.verticalSpacer()
            }
        }
    )
}
