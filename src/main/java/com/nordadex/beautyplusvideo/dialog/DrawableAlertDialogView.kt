/*
 * Shows a centered dialog card with a round icon badge, a bold centered message and two
 * equal-width buttons, built on the app's DialogScaffold and theme colors. The main composable
 * passes its callbacks straight through, and the negative callback also handles dismiss requests.
 * A back press or an outside tap, when allowed, therefore acts like the negative button. The
 * preview renders it with sample resources and no-op callbacks. The overload at the end forwards
 * renamed arguments and leaves cancelable at its default of false.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.composable.PositiveButton
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * cancelable defaults to false, so unless a caller opts in, only the two buttons close the dialog;
 * isPreviewOnly is simply forwarded to DialogScaffold.
 */
@Composable
fun DrawableAlertDialogView(
    @DrawableRes drawable: Int,
    content: String,
    positive: String,
    negative: String,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    cancelable: Boolean = false,
    isPreviewOnly: Boolean = false
) {
    // Because onDismissRequest is onNegative, the caller gets no separate dismiss callback.
    // Turning off usePlatformDefaultWidth lets the content use the whole window width, so the
    // card's fraction below is measured against the screen.
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = onNegative,
        properties = DialogProperties(
            dismissOnBackPress = cancelable,
            dismissOnClickOutside = cancelable,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The card takes 78% of the available width, e.g. about 320dp of a 411dp-wide window.
            // clip comes before background so the fill gets rounded corners, and padding comes
            // after it so the padding sits inside the colored area.
            Column(
                modifier = Modifier.fillMaxWidth(0.78f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(color = AppTheme.colors.cDiaBg)
                    .padding(horizontal = 20.dp, vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A 90dp circle around a 46dp image leaves a 22dp colored ring on each side.
                Box(
                    modifier = Modifier.size(90.dp)
                        .clip(CircleShape)
                        .background(AppTheme.colors.cDiaIcPadBg),
                    contentAlignment = Alignment.Center
                ) {
                    // With a null contentDescription, accessibility services skip the icon, so the
                    // message text alone has to carry the meaning.
                    Image(
                        painter = painterResource(drawable),
                        contentDescription = null,
                        modifier = Modifier.size(46.dp)
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    content,
                    color = AppTheme.colors.cTextPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Both buttons have weight 1f and split the width left after the 16dp gap.
                        // For a 320dp card minus 40dp of horizontal padding, that leaves 264dp, so
                        // each button gets 132dp.
                        PositiveButton(
                            text = positive,
                            onClick = onPositive,
                            modifier = Modifier.weight(1f)
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        // This button calls the same onNegative used for dismissal, so callers
                        // should treat the two alike.
                        HorizontalNegativeButton(
                            text = negative,
                            onClick = onNegative,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders on the Pixel 2 device profile with isPreviewOnly set, which DialogScaffold receives.
 */
@Preview(
    device = Devices.PIXEL_2,
)
@Composable
fun DrawableAlertDialogView_Cancel() {
    DrawableAlertDialogView(
        drawable = R.drawable.ic_task_delete,
        content = stringResource(id = R.string.copy_tasks_cancel_popup),
        positive = stringResource(id = R.string.copy_confirm),
        negative = stringResource(id = R.string.copy_back),
        onPositive = {
        },
        onNegative = {
        },
        isPreviewOnly = true
    )
}

/** [DrawableAlertDialogView] under the names the task list calls it with. */
@Composable
fun DrawableAlertDialogView(
    @DrawableRes imageRes: Int,
    text: String,
    confirmBtnText: String,
    cancelBtnText: String,
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
) = DrawableAlertDialogView(
    drawable = imageRes,
    content = text,
    positive = confirmBtnText,
    negative = cancelBtnText,
    onPositive = onConfirmClick,
    onNegative = onCancelClick,
)
