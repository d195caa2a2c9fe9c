/*
 * Defines two vertical dialogs, one asking to share for export and one asking to share for unlock,
 * each passing its string resources and callbacks to AlertDialog. Preview functions render each
 * one with isPreviewOnly set and empty callbacks. Only the export dialog logs analytics: an
 * impression when it is first composed, and a click event that names the button pressed.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.compose.ui.tooling.preview.Preview
import com.nordadex.beautyplusvideo.R

/*
 * Desc:
 *
 * 分享弹窗
 */
@Composable
fun ShareToExportDialog(
    isPreviewOnly: Boolean = false,
    onPositive: () -> Unit,
    onNegative: () -> Unit
) {

    // Log the impression only once per composition lifetime
    var isFirst by remember {
        // Starts false so the first composition logs the impression. Remember keeps true across
        // recompositions but resets if the dialog leaves composition, so showing it again logs
        // again.
        mutableStateOf(false)
    }

    if (!isFirst) {
        isFirst = true
        AnalyticsGetter.get().logEvent("PopupImpression") {
            putString(
                "popup_name", "分享弹窗"
            )
        }
    }


    AlertDialog(
        title = R.string.copy_share_to_export_title,
        content = R.string.copy_share_to_export_content,
        positive = R.string.copy_share_to_export_button,
        negative = R.string.copy_no_thanks,
        isPreviewOnly = isPreviewOnly,
        style = AlertDialogStyle.VERTICAL,
        onPositive = {
            onPositive()
            AnalyticsGetter.get().logEvent("PopupClick") {

                // The caller's callback runs before the click is logged, and popup_name matches
                // the impression event's value.
                putString(
                    "popup_name", "分享弹窗"
                )

                putString(
                    "popup_button", "yes"
                )
            }
        },
        onNegative = {
            onNegative()

            AnalyticsGetter.get().logEvent("PopupClick") {
                putString(
                    "popup_name", "分享弹窗"
                )

                // "no" sets the dismiss click apart from the "yes" sent by onPositive.
                putString(
                    "popup_button", "no"
                )
            }

        }
    )
}


/**
 * isPreviewOnly only goes to AlertDialog, so composing this preview still runs the impression
 * logging.
 */
@Preview
@Composable
fun ShareToExportDialog_Check() {
    ShareToExportDialog(
        isPreviewOnly = true,
        onPositive = {
        },
        onNegative = {
        }
    )
}


@Composable
fun ShareToUnlockDialog(
    isPreviewOnly: Boolean = false,
    onPositive: () -> Unit,
    onNegative: () -> Unit
) {

    // The callbacks go straight through, so this dialog logs no impression or click events.
    AlertDialog(
        title = R.string.copy_share_to_unlock_title,
        content = R.string.copy_share_to_unlock_content,
        positive = R.string.copy_share_to_unlock_button,
        negative = R.string.copy_no_thanks,
        isPreviewOnly = isPreviewOnly,
        style = AlertDialogStyle.VERTICAL,
        onPositive = onPositive,
        onNegative = onNegative
    )
}


@Preview
@Composable
fun ShareToUnlockDialog_Check() {
    ShareToUnlockDialog(
        isPreviewOnly = true,
        onPositive = {
        },
        onNegative = {
        }
    )
}
