/*
 * Two Compose consent dialogs share one layout: a 291dp card centred in a full-size Box, with a
 * title, terms text that can be tapped, and buttons. The agreement dialog sends its two buttons to
 * onCancel and onConfirm, and the disagreement dialog sends its single button to onNext. In both,
 * the text comes from buildTermsString and the ClickableText's taps go to TermsLinkClickHandler
 * together with toService and toPrivacy. Each dialog routes onDismissRequest to the same callback
 * as its negative or only button. The preview functions call the dialogs with empty lambdas.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.nordadex.androidx.ui.compose.layout.horizontalSpacer
import com.nordadex.androidx.ui.compose.layout.verticalSpacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.composable.primaryButtonFromResource
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.utils.buildTermsString

/**
 * Passes isPreviewOnly = true so DialogScaffold receives isPreviewOnly = true. The themed previews
 * further down leave it at its default of false.
 */
@Composable
@DefaultPreviews
fun TermsAgreementDialogWithDefaults() {
    TermsAgreementDialog(
        isPreviewOnly = true,
        toService = {},
        toPrivacy = {},
        onConfirm = {},
        onCancel = {}
    )
}

/**
 * Shows the agreement step. Both buttons only call their lambda, so the caller must close the
 * dialog and move on in onConfirm or onCancel.
 */
@Composable
fun TermsAgreementDialog(
    isPreviewOnly: Boolean = false,
    toService: () -> Unit,
    toPrivacy: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // The properties ask that back press and outside taps do not dismiss the dialog. Any dismiss
    // request that still comes through is treated the same as tapping Disagree.
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = { onCancel() },
        properties = DialogProperties(
            dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = true
        )
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The colours are read here, inside the scaffold content, so the dark and light
            // previews render with their own theme palette.
            val colors = AppTheme.getColors()
            // The card is 291dp wide with 24dp padding on every side, so its children get 291 - 48
            // = 243dp of width. Its height wraps the content.
            Column(
                Modifier
                    .width(291.dp)
                    .wrapContentHeight()
                    .align(Alignment.Center)
                    .background(
                        color = colors.backgroundColor,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This title resource is the same one the disagreement dialog uses.
                Text(
                    id = R.string.copy_permission_rationales_title,
                    color = colors.textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                12f.horizontalSpacer()
                // This is rebuilt on every recomposition with nothing remembered. The same
                // instance must go to both ClickableText and the handler, so that tap offsets
                // match the string being drawn.
                val agreeTipAnnotatedString = buildTermsString(
                    allTermsText = stringResource(id = R.string.copy_terms_update_agree),
                    linkColor = colors.linkColor,
                    textColor = colors.textColor
                )
                // ClickableText reports the character offset of a tap within
                // agreeTipAnnotatedString. Deciding whether that offset calls toService, toPrivacy
                // or nothing is left to TermsLinkClickHandler.
                ClickableText(text = agreeTipAnnotatedString, onClick = TermsLinkClickHandler(agreeTipAnnotatedString, toService, toPrivacy))

                25f.horizontalSpacer()
                // The row spans the full 243dp content width at a fixed 41dp height. The buttons
                // use fillMaxHeight, so they take that 41dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(41.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Because both buttons have weight(1f), they split equally whatever width the
                    // spacer leaves. The order puts Disagree first and Agree second.
                    primaryButtonFromResource(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        text = R.string.copy_common_disagree,
                        background = colors.textColor,
                        textColor = colors.secondaryTextColor,
                        corner = 8f,
                        onClick = { onCancel() }
                    )
                    16f.verticalSpacer()
                    // Agree uses the primary colours, while Disagree inverts textColor as its
                    // background to set the two choices apart.
                    primaryButtonFromResource(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        text = R.string.copy_common_agree,
                        background = colors.primaryColor,
                        textColor = colors.onPrimaryColor,
                        corner = 8f,
                        onClick = { onConfirm() }
                    )
                }
            }
        }
    }
}

/**
 * Wraps the disagreement dialog for the default previews, with isPreviewOnly = true.
 */
@Composable
@DefaultPreviews
fun TermsDisagreementDialogWithDefaults() {
    TermsDisagreementDialog(
        isPreviewOnly = true,
        toService = {},
        toPrivacy = {},
        onNext = {}
    )
}

/**
 * Shows the step after a refusal. It offers no way back to agreeing, only onNext, so the caller
 * decides what follows.
 */
@Composable
fun TermsDisagreementDialog(
    isPreviewOnly: Boolean = false,
    toService: () -> Unit,
    toPrivacy: () -> Unit,
    onNext: () -> Unit,
) {
    // The dismiss request is routed to onNext, the same as the Next button, because this dialog
    // has no cancel path.
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = { onNext() },
        properties = DialogProperties(
            dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = true
        )
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            val colors = AppTheme.getColors()
            Column(
                Modifier
                    .width(291.dp)
                    .wrapContentHeight()
                    .align(Alignment.Center)
                    .background(
                        color = colors.backgroundColor,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    id = R.string.copy_permission_rationales_title,
                    color = colors.textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                12f.horizontalSpacer()
                // Uses copy_info_collect where the agreement dialog uses copy_terms_update_agree.
                // The link styling is the same.
                val disagreeTipAnnotatedString = buildTermsString(
                    allTermsText = stringResource(id = R.string.copy_info_collect),
                    linkColor = colors.linkColor,
                    textColor = colors.textColor
                )
                // Same tap handling as the agreement dialog.
                ClickableText(text = disagreeTipAnnotatedString, onClick = TermsLinkClickHandler(disagreeTipAnnotatedString, toService, toPrivacy))

                25f.horizontalSpacer()
                // A single full-width button at 41dp replaces the weighted row. It keeps the same
                // 8f corner and primary colours as Agree.
                primaryButtonFromResource(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(41.dp),
                    text = R.string.copy_next,
                    background = colors.primaryColor,
                    textColor = colors.onPrimaryColor,
                    onClick = { onNext() }, corner = 8f
                )
            }
        }
    }
}

/**
 * isPreviewOnly is left at false here, so DialogScaffold gets isPreviewOnly = false. This differs
 * from the default previews above.
 */
@DarkPreviews
@Composable
fun TermsAgreementDialog_DarkPreview() {
    TermsAgreementDialog(
        toService = {},
        toPrivacy = {},
        onConfirm = {},
        onCancel = {}
    )
}

@Composable
@LightPreviews
fun TermsAgreementDialog_LightPreview() {
    TermsAgreementDialog(
        toService = {},
        toPrivacy = {},
        onConfirm = {},
        onCancel = {}
    )
}

/**
 * Dark-theme preview of the disagreement dialog. Like the other themed previews, it leaves
 * isPreviewOnly at false.
 */
@DarkPreviews
@Composable
fun TermsDisagreementDialog_DarkPreview() {
    TermsDisagreementDialog(
        toService = {},
        toPrivacy = {},
        onNext = {}
    )
}

/**
 * Light-theme counterpart of the preview above, with empty callbacks throughout.
 */
@Composable
@LightPreviews
fun TermsDisagreementDialog_LightPreview() {
    TermsDisagreementDialog(
        toService = {},
        toPrivacy = {},
        onNext = {}
    )
}
