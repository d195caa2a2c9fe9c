/*
 * Two full-width consent dialogs that sit at the bottom of the screen, both built on
 * DialogScaffold with back-press and outside-tap dismissal turned off. The agreement dialog keeps
 * two checkbox states, seeded from isLivingInEU, of which at most one is true. When either button
 * is pressed it maps them to true, false or null and passes that value to onConfirm or onCancel.
 * The disagreement dialog has no state of its own. It shows a title, a clickable terms text and
 * two buttons that call onCancel or onConfirm, while taps on the terms text go to a handler built
 * from toService and toPrivacy. The preview functions render each dialog with no-op callbacks.
 */
package com.nordadex.beautyplusvideo.dialog

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.nordadex.androidx.ui.compose.icon.IconResFontButton
import com.nordadex.androidx.ui.compose.layout.HSpacer
import com.nordadex.androidx.ui.compose.layout.LayoutDefaults
import com.nordadex.androidx.ui.compose.layout.VSpacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.composable.PrimaryButton
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.utils.buildTermsString

/**
 * Starts with isLivingInEU null, so both checkboxes render unchecked.
 */
@Preview
@Composable
fun PreviewTermsAgreementGdprDialog() {
    TermsAgreementGdprDialog(
        isPreviewOnly = true,
        isLivingInEU = null,
        onConfirm = { },
        onCancel = { }
    )
}

/**
 * Both callbacks receive true when the "living in EU" box is checked, false when the "not living
 * in EU" box is checked, and null when neither is; a dismiss request always reports null.
 */
@Composable
fun TermsAgreementGdprDialog(
    isPreviewOnly: Boolean = false,
    isLivingInEU: Boolean? = null,
    onConfirm: (agreeAutoSubscribe: Boolean?) -> Unit,
    onCancel: (agreeAutoSubscribe: Boolean?) -> Unit
) {
    // usePlatformDefaultWidth = false lets the content span the full window width, and with both
    // dismiss flags false the sheet closes only through its buttons or an explicit dismiss
    // request.
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = {
            onCancel(null)
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Seeded once through remember, so a later change to isLivingInEU does not reset the
        // selection; for example, null gives false for both flags and true gives true here and
        // false below.
        var livingInEUChecked by remember { mutableStateOf(isLivingInEU == true) }
        // Invariant: this flag and livingInEUChecked are never both true, since both start from
        // one Boolean? and every branch that sets one to true first clears the other.
        var notLivingInEUChecked by remember { mutableStateOf(isLivingInEU == false) }

        val colors = AppTheme.colors

        // The empty Modifier, used as the start of every child's modifier chain.
        val customModifier = Modifier

        // The Box fills the dialog so the inner Column, aligned BottomCenter, rests on the bottom
        // edge with only its top corners rounded.
        Box(customModifier.fillMaxSize()) {
            Column(
                customModifier
                    .fillMaxWidth(1f)
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter)
                    .background(
                        colors.dialogBackground,
                        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
            ) {
                // The update notice block; its trailing 16dp spacer supplies the bottom gap
                // because the padding has no bottom value.
                Column(
                    customModifier.padding(start = 24.dp, top = 24.dp, end = 24.dp)
                ) {
                    Text(
                        id = R.string.copy_terms_update_reminder,
                        modifier = customModifier.fillMaxWidth(1f),
                        color = colors.textPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    VSpacer(16.dp)
                    Text(
                        id = R.string.copy_terms_update_content,
                        color = colors.textSecondary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start
                    )
                    VSpacer(16.dp)
                }
                // Thick separator between the update notice and the residence choice
                VSpacer(6.dp, colors.backgroundSecondary)
                // The subtitle column has no bottom padding, so the following VSpacer(16.dp) sets
                // the gap to the first option row.
                Column(
                    customModifier.padding(start = 24.dp, top = 24.dp, end = 24.dp)
                ) {
                    Text(
                        id = R.string.copy_home_terms_agreement_gdpr_subtitle,
                        modifier = customModifier.fillMaxWidth(1f),
                        color = colors.textPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
                VSpacer(16.dp)
                // Tapping anywhere on the row toggles the option like a radio button that can be
                // cleared: a checked option becomes unchecked, and an unchecked one becomes
                // checked while the other is cleared.
                Row(
                    customModifier
                        .fillMaxWidth(1f)
                        .wrapContentHeight()
                        .padding(
                            start = 24.dp,
                            end = 24.dp,
                        )
                        .clickable {
                            // Trace: both false, tap, then living = true; tap again, both false;
                            // with notLiving = true, tap, then notLiving = false and living =
                            // true.
                            if (livingInEUChecked) {
                                livingInEUChecked = false
                            } else {
                                if (notLivingInEUChecked) {
                                    notLivingInEUChecked = false
                                }
                                livingInEUChecked = true
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon button repeats the row's toggle logic so that tapping the icon
                    // behaves the same as tapping the row; both copies must be kept identical. The
                    // glyph is a string resource chosen by the checked state.
                    IconResFontButton(
                        icon = if (livingInEUChecked) R.string.ic_edit_check else R.string.ic_edit_checkbox,
                        modifier = customModifier.size(24.dp),
                        iconColor = colors.textPrimary,
                        iconSize = 20.sp,
                        onClick = {
                            if (livingInEUChecked) {
                                livingInEUChecked = false
                            } else {
                                if (notLivingInEUChecked) {
                                    notLivingInEUChecked = false
                                }
                                livingInEUChecked = true
                            }
                        }
                    )
                    // A 10dp horizontal gap between the icon and its label; the 1dp height only
                    // gives the Spacer a size.
                    Spacer(customModifier.width(10.dp).height(1.dp))
                    Text(
                        id = R.string.copy_home_terms_agreement_gdpr_living_in_eu,
                        color = colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start
                    )
                }
                VSpacer(16.dp)
                // Mirrors the row above with the two flags swapped, so choosing "not living in EU"
                // clears "living in EU".
                Row(
                    customModifier
                        .fillMaxWidth(1f)
                        .wrapContentHeight()
                        .padding(
                            start = 24.dp,
                            end = 24.dp,
                        )
                        .clickable {
                            // Trace: living = true, tap, then living = false and notLiving = true;
                            // tap again, both false.
                            if (notLivingInEUChecked) {
                                notLivingInEUChecked = false
                            } else {
                                if (livingInEUChecked) {
                                    livingInEUChecked = false
                                }
                                notLivingInEUChecked = true
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The same toggle as this row's clickable and must change together with it.
                    IconResFontButton(
                        icon = if (notLivingInEUChecked) R.string.ic_edit_check else R.string.ic_edit_checkbox,
                        modifier = customModifier.size(24.dp),
                        iconColor = colors.textPrimary,
                        iconSize = 20.sp,
                        onClick = {
                            if (notLivingInEUChecked) {
                                notLivingInEUChecked = false
                            } else {
                                if (livingInEUChecked) {
                                    livingInEUChecked = false
                                }
                                notLivingInEUChecked = true
                            }
                        }
                    )
                    Spacer(customModifier.width(10.dp).height(1.dp))
                    Text(
                        id = R.string.copy_home_terms_agreement_gdpr_not_living_in_eu,
                        color = colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start
                    )
                }
                // The button row is fixed at 41dp; each button is 148dp wide and fills that
                // height, and the pair is centred with a 16dp gap.
                VSpacer(21.dp)
                Row(
                    customModifier
                        .fillMaxWidth(1f)
                        .height(41.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The disagree button computes the same mapping as the agree button but sends
                    // it to onCancel, so a refusal still reports the residence choice.
                    Button(
                        onClick = {
                            val agreeAutoSubscribe = when {
                                // Checked in order: living first, then not living, otherwise null;
                                // because the invariant keeps at most one flag true, the order
                                // never changes the outcome.
                                livingInEUChecked -> true
                                notLivingInEUChecked -> false
                                else -> null
                            }
                            onCancel(agreeAutoSubscribe)
                        },
                        modifier = customModifier
                            .width(148.dp)
                            .fillMaxHeight(),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colors.backgroundSecondary,
                            contentColor = Color.Transparent
                        ),
                        contentPadding = LayoutDefaults.zeroPadding
                    ) {
                        // The text colour is set explicitly because the button's contentColor is
                        // Transparent and would otherwise hide the label.
                        Text(
                            id = R.string.copy_common_disagree,
                            color = AppTheme.colors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    HSpacer(16.dp)
                    // The agree button, with the same size and corner radius as the disagree
                    // button so the pair lines up.
                    PrimaryButton(
                        text = R.string.copy_common_agree,
                        textColor = colors.primaryButtonText,
                        backgroundColor = colors.primaryButtonBackground,
                        modifier = customModifier
                            .width(148.dp)
                            .fillMaxHeight(),
                        cornerRadius = 8.dp,
                        onClick = {
                            val agreeAutoSubscribe = when {
                                // Example: only notLivingInEUChecked is true, so the mapping gives
                                // false and onConfirm(false) is called.
                                livingInEUChecked -> true
                                notLivingInEUChecked -> false
                                else -> null
                            }
                            onConfirm(agreeAutoSubscribe)
                        }
                    )
                }
                // Bottom margin below the buttons, matching the 21dp above them.
                VSpacer(21.dp)
            }
        }
    }
}

/**
 * Renders the disagreement dialog in preview mode with every callback a no-op.
 */
@Preview
@Composable
fun PreviewTermsDisagreementGdprDialog() {
    // Positional order: isPreviewOnly, toService, toPrivacy, onConfirm, onCancel.
    TermsDisagreementGdprDialog(true, { }, { }, { }, { })
}

/**
 * Stateless: the dismiss request and the disagreement button both call onCancel directly, and the
 * agree button calls onConfirm.
 */
@Composable
fun TermsDisagreementGdprDialog(
    isPreviewOnly: Boolean = false,
    toService: () -> Unit,
    toPrivacy: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // The same non-dismissible, full-width dialog properties as the agreement dialog, so leaving
    // requires a button press or an explicit dismiss request.
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = onCancel,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        val customModifier = Modifier
        Box(customModifier.fillMaxSize()) {
            // Colours are read inside the Box; they are used for the background, the texts, the
            // terms string and the buttons.
            val colors = AppTheme.colors
            Column(
                customModifier
                    .fillMaxWidth(1f)
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter)
                    .background(
                        colors.dialogBackground,
                        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
            ) {
                Column(
                    customModifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        id = R.string.copy_home_terms_disagreement_gdpr_title,
                        color = colors.textPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    VSpacer(16.dp)
                    // The localized text is passed to buildTermsString with textSecondary and
                    // textPrimary as its two colours; the resulting value is used both for display
                    // and for the click handler.
                    val annotatedString = buildTermsString(
                        stringResource(R.string.copy_terms_disagree),
                        colors.textSecondary,
                        colors.textPrimary
                    )
                    // ClickableText calls onClick with the character offset that was tapped; the
                    // handler is built from the same annotatedString, so those offsets match the
                    // rendered text.
                    ClickableText(
                        text = annotatedString,
                        onClick = TermsLinkClickHandler(annotatedString, toService, toPrivacy)
                    )
                }
                VSpacer(21.dp)
                Row(
                    customModifier
                        .fillMaxWidth(1f)
                        .height(41.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Labelled with copy_common_disagreement and calls onCancel, which is the same
                    // path as a dismiss request.
                    Button(
                        onClick = {
                            onCancel()
                        },
                        modifier = customModifier
                            .width(148.dp)
                            .fillMaxHeight(),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colors.backgroundSecondary,
                            contentColor = Color.Transparent
                        ),
                        contentPadding = LayoutDefaults.zeroPadding
                    ) {
                        Text(
                            id = R.string.copy_common_disagreement,
                            color = AppTheme.colors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    HSpacer(16.dp)
                    // The only path in this dialog that calls onConfirm.
                    PrimaryButton(
                        text = R.string.copy_common_agree,
                        textColor = colors.primaryButtonText,
                        backgroundColor = colors.primaryButtonBackground,
                        modifier = customModifier
                            .width(148.dp)
                            .fillMaxHeight(),
                        cornerRadius = 8.dp,
                        onClick = {
                            onConfirm()
                        }
                    )
                }
                VSpacer(21.dp)
            }
        }
    }
}

/**
 * Light-mode preview that leaves isPreviewOnly at its default false, unlike the earlier previews.
 */
@Composable
@Preview(name = "不同意弹窗，亮色", showBackground = true, backgroundColor = 0xFFD5D5D5, showSystemUi = false, uiMode = Configuration.UI_MODE_NIGHT_NO)
private fun TermsDisagreementGdprDialog_LightPreview() {
    TermsDisagreementGdprDialog(
        onConfirm = {},
        onCancel = {},
        toPrivacy = {},
        toService = {}
    )
}

/**
 * Dark-mode preview with night uiMode and a dark background, also leaving isPreviewOnly false.
 */
@Composable
@Preview(name = "不同意弹窗，暗黑", showBackground = true, backgroundColor = 0xFF0A0A0E, showSystemUi = false, uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun TermsDisagreementGdprDialog_DarkPreview() {
    TermsDisagreementGdprDialog(
        onConfirm = {},
        onCancel = {},
        toPrivacy = {},
        toService = {}
    )
}
