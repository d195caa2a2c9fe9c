/*
 * Shows a full-screen progress dialog. It contains a loading animation, a rounded percentage and a
 * fixed message, with a cancel button beneath them. The caller owns the progress value and
 * supplies it on each recomposition. The dialog only reflects that value and never changes it.
 * Both the cancel button and the dialog's dismiss request invoke the same onCancel callback.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.composable.ProgressLoadingLottieView
import com.nordadex.beautyplusvideo.composable.StrokeText
import com.nordadex.beautyplusvideo.style.ButtonsFont
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlin.math.roundToInt

/**
 * progress is treated as a fraction and is not clamped. The label multiplies it by 100 and rounds,
 * so 0.5f shows 50%, 0.004f shows 0% and 1.2f shows 120%.
 */
@Composable
fun LoadingEffectDialogView(progress: Float, isPreviewOnly: Boolean = false, onCancel: () -> Unit) {
    // Back presses and outside taps are turned off, so they do not dismiss the dialog; the cancel
    // button is the visible way out. With usePlatformDefaultWidth false, the full-size Box is not
    // held to the platform's default dialog width.
    DialogScaffold(isPreviewOnly = isPreviewOnly, onDismissRequest = onCancel, properties = DialogProperties(
        dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false
    ), content = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The animation and the percentage label share one progress value, so they stay in
                // step.
                ProgressLoadingLottieView(
                    modifier = Modifier.size(58.dp), progress = progress,
                    rawId = R.raw.lottie_vm_progress_loading
                )

                Spacer(modifier = Modifier.height(16.dp))

                // roundToInt rounds half away from zero, so 0.125f becomes 12.5 and then shows as
                // 13%.
                Text(
                    text = "${(progress * 100).roundToInt()}%",
                    color = AppTheme.darkColors.grayA,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    modifier = Modifier.padding(horizontal = 40.dp),
                    text = stringResource(id = R.string.copy_export_toast),
                    color = AppTheme.darkColors.grayA,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The button is given onCancel itself rather than a wrapper. A tap therefore
                // triggers the same action as the scaffold's dismiss request.
                Button(
                    onClick = onCancel,
                    shape = RoundedCornerShape(size = 8.dp),
                    border = BorderStroke(1.dp, color = AppTheme.colors.white),
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        top = 8.5.dp,
                        end = 16.dp,
                        bottom = 8.5.dp
                    )
                ) {
                    // The label is drawn at half alpha with a 0.5 outline in a darker gray.
                    StrokeText(
                        text = stringResource(id = R.string.global_cancel_all),
                        textColor = AppTheme.darkColors.grayF,
                        strokeColor = AppTheme.darkColors.gray3,
                        textAlpha = 0.5f,
                        strokeWidth = 0.5f,
                        fontSize = 16.sp,
                        fontFamily = ButtonsFont
                    )
                }
            }
        }
    })
}

/*********** Preview 区域 ***********/

@Preview(device = "spec:width=360dp,height=640dp,dpi=320")
@Composable
fun LoadingEffectDialogView() {
    // Renders the dialog at half progress with isPreviewOnly set and an empty cancel callback.
    LoadingEffectDialogView(0.5f, isPreviewOnly = true) {

    }
}


/**
 * Leaves isPreviewOnly at its default of false, unlike the annotated preview above.
 */
@Composable
private fun LoadingEffectDialogView_Preview() {
    LoadingEffectDialogView(0.5f) {

    }
}
