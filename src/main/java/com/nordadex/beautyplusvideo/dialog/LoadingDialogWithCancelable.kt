/*
 * Shows a blocking loading dialog: a Lottie spinner drawn over a full-screen box that swallows
 * taps. The DialogProperties turn off dismissal by back press and by tapping outside. onCancel is
 * given to DialogScaffold as its dismiss request. When cancelable is true, onCancel is also wired
 * to a close icon in a larger card. Otherwise only a small spinner tile is shown. isPreviewOnly is
 * passed straight through to DialogScaffold.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.CommonLoadingLottieView
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * With usePlatformDefaultWidth false, the dialog window is not limited to the platform's default
 * width, so the fillMaxSize catcher below can span the screen.
 */
@Composable
fun LoadingDialogWithCancelable(
    cancelable: Boolean = false,
    isPreviewOnly: Boolean = false,
    onCancel: () -> Unit = {}
) = DialogScaffold(
    isPreviewOnly = isPreviewOnly,
    onDismissRequest = onCancel,
    properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
    )
) {
    // The interaction source is remembered so the same instance survives recomposition; with
    // indication null, the catcher shows no ripple when tapped.
    val interactionSource = remember { MutableInteractionSource() }
    // Full-screen click catcher so touches do not reach the content behind the dialog
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {},
            ),
        contentAlignment = Alignment.Center
    ) {
        // cancelable picks the layout. True gives a 150x144 dp card with a close icon, spinner and
        // label; false gives a 72 dp square with the spinner alone.
        if (cancelable) {
            Column(
                Modifier
                    .width(150.dp)
                    .height(144.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(AppTheme.darkColors.dialogBackground.copy(alpha = 0.7f)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(12.dp))
                // The row fills the card width and is arranged to the End, so the icon sits at the
                // right edge, inset by the 12 dp spacer after it.
                Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                    // Inside the card, only this 16 dp icon calls onCancel. Its contentDescription
                    // is null, so it carries no accessibility label.
                    Image(
                        painter = painterResource(id = R.drawable.ic_all_wrong),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .clickable { onCancel.invoke() },
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                }
                Spacer(modifier = Modifier.height(8.dp))

                CommonLoadingLottieView(
                    Modifier.size(40.dp),
                    rawId = R.raw.lottie_vm_loading,
                )

                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    R.string.copy_loading,
                    color = AppTheme.colors.dialogText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

        } else {
            // Both layouts use the same dialogBackground from darkColors at 0.7 alpha, while the
            // label text takes its color from AppTheme.colors.
            Box(
                Modifier
                    .width(72.dp)
                    .height(72.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(AppTheme.darkColors.dialogBackground.copy(alpha = 0.7f)),
                contentAlignment = Alignment.Center,
            ) {
                CommonLoadingLottieView(
                    Modifier.size(40.dp),
                    rawId = R.raw.lottie_vm_loading,
                )
            }
        }
    }

}

/**
 * The arguments are positional: cancelable = true and isPreviewOnly = true, so this preview
 * renders the card variant.
 */
@Composable
@Preview
fun LoadingDialogWithCancelable_CheckView() = LoadingDialogWithCancelable(true, true)
