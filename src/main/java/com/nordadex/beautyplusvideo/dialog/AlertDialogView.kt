/*
 * Builds a centered alert card from optional parts, plus the secondary button it uses. The parts
 * run top to bottom as close mark, media area, title, content and buttons. The gap after a part
 * appears only when that part is shown, so missing texts leave no empty space; only the 24dp gap
 * before the buttons is always there. HorizontalNegativeButton serves as the negative button in
 * both layouts.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.ui.compose.icon.IconResFontButton
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.composable.PositiveButton
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * The card of [AlertDialog]: a media area when [mediaUrl] is given, the title and the content
 * (a null text is left out), then the two buttons side by side, positive first ([AlertDialogStyle.HORIZONTAL]) or
 * stacked, positive first ([AlertDialogStyle.VERTICAL]). A null button text leaves that button out.
 * Back press and outside taps call [onCancel] only when [cancelable]. With [showCloseMark] a close
 * mark at the card's top end calls [onClose].
 */
@Composable
fun AlertDialogView(
    title: String?,
    content: String?,
    positive: String?,
    negative: String?,
    style: AlertDialogStyle = AlertDialogStyle.HORIZONTAL,
    mediaUrl: String? = null,
    mediaType: MediaType? = MediaType.IMAGE,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    cancelable: Boolean = false,
    onCancel: () -> Unit = {},
    isPreviewOnly: Boolean = false,
    showCloseMark: Boolean = false,
    onClose: () -> Unit = {},
    // A plain (not bold) title when false.
    bold: Boolean = true,
) {
    // onCancel is the dismiss request, but back press and outside taps trigger it only when
    // cancelable. Turning off the platform default width lets the card set its own width.
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = onCancel,
        properties = DialogProperties(
            dismissOnBackPress = cancelable,
            dismissOnClickOutside = cancelable,
            usePlatformDefaultWidth = false
        )
    ) {
        // This full-size box centers the card both ways within the dialog.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Of a 400dp-wide area the card takes 312dp, which leaves 272dp for content inside its
            // 20dp side padding.
            Column(
                modifier = Modifier.fillMaxWidth(0.78f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(color = AppTheme.colors.cDiaBg)
                    .padding(horizontal = 20.dp, vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (showCloseMark) {
                    // Align End moves only this mark to the top end; the other parts stay centered
                    // by the Column.
                    IconResFontButton(
                        icon = R.string.ic_all_new_close,
                        modifier = Modifier.align(Alignment.End).size(24.dp),
                        iconColor = AppTheme.colors.icon,
                        iconSize = 24.sp,
                        onClick = onClose
                    )
                }
                // Both url and type are needed, so a null mediaType hides the area even when a url
                // is given. At 272dp content width the 16:9 box is 153dp high.
                if (mediaUrl != null && mediaType != null) {
                    // The media is loaded by the screen that shows it; here its area is held.
                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .aspectRatio(16f / 9f)
                            .clip(RoundedCornerShape(8.dp))
                            .background(AppTheme.colors.cDiaIcPadBg)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                if (title != null) {
                    // bold only switches the title's weight; its size and centering stay the same.
                    Text(
                        text = title,
                        color = AppTheme.colors.cTextPrimary,
                        fontSize = 18.sp,
                        fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                    // The 8dp gap follows only a title, so content without a title starts right
                    // after the media or at the top.
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (content != null) {
                    Text(
                        text = content,
                        color = AppTheme.colors.textSecondary,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
                // This gap is always present, so a dialog with no buttons still ends with 24dp of
                // space.
                Spacer(modifier = Modifier.height(24.dp))
                if (style == AlertDialogStyle.HORIZONTAL) {
                    // Each button has weight 1f, so two buttons split the row equally and a single
                    // one fills it.
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                        if (positive != null) {
                            PositiveButton(text = positive, onClick = onPositive, modifier = Modifier.weight(1f))
                        }
                        // The 16dp gap appears only when both buttons are shown, so a single
                        // button has no stray gap.
                        if (negative != null && positive != null) {
                            Spacer(modifier = Modifier.width(16.dp))
                        }
                        if (negative != null) {
                            HorizontalNegativeButton(text = negative, onClick = onNegative, modifier = Modifier.weight(1f))
                        }
                    }
                } else {
                    // In the vertical layout each button spans the full card width.
                    if (positive != null) {
                        PositiveButton(text = positive, onClick = onPositive, modifier = Modifier.fillMaxWidth())
                    }
                    if (negative != null && positive != null) {
                        // A 12dp gap separates stacked buttons, again only when both exist.
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                    if (negative != null) {
                        HorizontalNegativeButton(text = negative, onClick = onNegative, modifier = Modifier.fillMaxWidth())
                    }
                }
            }
        }
    }
}

/** The secondary button of a dialog: 40dp high, 8dp corners, on the secondary background. */
@Composable
fun HorizontalNegativeButton(text: String, onClick: () -> Unit, modifier: Modifier) {
    // This is PrimaryButton with the secondary background and primary text colors. The 40dp height
    // is chained onto the caller's modifier, which here carries the weight or the full width.
    com.nordadex.beautyplusvideo.composable.PrimaryButton(
        text = text,
        backgroundColor = AppTheme.colors.backgroundSecondary,
        textColor = AppTheme.colors.textPrimary,
        modifier = modifier.height(40.dp),
        cornerRadius = 8.dp,
        onClick = onClick
    )
}
