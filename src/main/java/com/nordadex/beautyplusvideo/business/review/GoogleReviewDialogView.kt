/*
 * Builds two Compose review dialogs that share one card layout. EmojiReviewDialog draws a
 * full-screen tap-to-cancel layer, a centered rounded card with a close icon and the caller's
 * content, and an emoji image that overlaps the card's top edge. GoogleReviewDialogView fills the
 * card with a five-star rating row, and ReviewFeedbackDialog fills it with a message and a confirm
 * button. Both wrap the card in DialogScaffold with back-press and outside-click dismissal routed
 * to onCancel. Rating state lives with the caller, which passes score in and receives taps through
 * onScoring.
 */
package com.nordadex.beautyplusvideo.business.review

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.style.AppTheme

@Composable
fun EmojiReviewDialog(
    onCancel: () -> Unit,
    dialogContent: @Composable BoxScope.() -> Unit
) {
    // The layer fills the whole screen, and its ripple-free click handler turns a tap on the
    // backdrop into onCancel.
    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = null,
            onClick = {
                onCancel()
            })
    ) {
        // The two references let the emoji be positioned against the card instead of against the
        // screen.
        val (backgroundRef, imageRef) = createRefs()
        // The card is fixed at 270dp wide but only has a minimum height of 177dp, so it grows
        // downward when the content is taller.
        Box(modifier = Modifier
            .width(270.dp)
            .heightIn(min = 177.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(AppTheme.colors.dialogBackground)
            .constrainAs(backgroundRef) {
                centerTo(parent)
            }
        ) {
            // The close icon sits in the card's top-right corner and cancels the dialog in the
            // same way the backdrop does.
            IconFontRes(
                R.string.ic_all_wrong,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 12.dp, end = 12.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {
                            onCancel()
                        }),
                color = AppTheme.colors.secondaryIcon, fontSize = 16.sp)
            // Leaves room at the top for the emoji that overlaps the card
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 68.dp)
            ) {
                // The content lambda runs in this inner Box's scope, so callers can use align to
                // position their content inside the padded area.
                dialogContent()
            }
        }
        // The negative bottom margin moves the 88dp emoji 32dp below the card's top edge. That
        // leaves 56dp above the card and 32dp over it, which in turn leaves a 36dp gap before
        // content that starts at the 68dp padding.
        val offsetHeight = 32.dp
        Image(
            painter = painterResource(id = R.drawable.ic_review_emoji), contentDescription = null,
            modifier = Modifier
                .size(88.dp)
                .constrainAs(imageRef) {
                    centerHorizontallyTo(backgroundRef)
                    bottom.linkTo(backgroundRef.top, margin = -offsetHeight)
                })
    }
}

/**
 * The dialog is stateless. Stars show the score passed in, and a tap only reports the chosen value
 * through onScoring, so the caller must feed the new value back in as score for the highlight to
 * change.
 */
@Composable
fun GoogleReviewDialogView(
    onCancel: () -> Unit,
    score: Int = 0,
    onScoring: (Int) -> Unit = {},
    isPreviewOnly: Boolean = false,
) {
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = onCancel,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
        ) {
        // Returning the card's Unit result from the labelled lambda just makes it that lambda's
        // body.
        return@DialogScaffold EmojiReviewDialog(onCancel = onCancel) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    R.string.copy_like_check,
                    color = AppTheme.colors.primaryText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp
                )

                Spacer(modifier = Modifier.height(16.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(18.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    (1..5).forEach { index ->
                        val color = if (index <= score) {
                            // Stars with an index up to score are highlighted. For example, score
                            // 3 lights stars 1 to 3 and leaves 4 and 5 grey. Score 0 or below
                            // lights none, and any score of 5 or more lights all five.
                            AppTheme.colors.highlight
                        } else {
                            AppTheme.colors.secondaryIcon
                        }
                        // Each star reports its own 1-based index, so tapping the fourth star
                        // calls onScoring(4).
                        IconFontRes(
                            R.string.ic_graphic_star,
                            modifier = Modifier.clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            ) { onScoring(index) },
                            color = color, fontSize = 28.sp)
                    }
                }
            }
        }
    }
}

/**
 * The preview uses the default score of 0, so all five stars render unhighlighted.
 */
@Composable
@Preview
fun GoogleReviewDialogView_Preview() {
    GoogleReviewDialogView(onCancel = {}, isPreviewOnly = true)
}

/**
 * The dialog asks the user for feedback. Dismissing it calls onCancel, while tapping the button
 * calls onConfirm, and both callbacks default to no-ops.
 */
@Composable
fun ReviewFeedbackDialog(
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
    isPreviewOnly: Boolean = false,
) {
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = onCancel,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        return@DialogScaffold EmojiReviewDialog(onCancel = onCancel) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    R.string.copy_need_feedback,
                    color = AppTheme.colors.primaryText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The button has a fixed height of 43dp and spans the full padded width. It is
                // clickable over its whole area, not only over its label.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(43.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(AppTheme.colors.buttonBackground)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            onConfirm()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The label carries its own click handler with the same action, so a tap on
                    // the text still calls onConfirm.
                    Text(
                        R.string.copy_wait_feedback,
                        modifier = Modifier
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            ) {
                                onConfirm()
                            },
                        color = AppTheme.colors.buttonText,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

@Composable
@Preview
fun ReviewFeedbackDialog_Preview() {
    // The preview relies on the default no-op callbacks, so tapping in it has no effect.
    ReviewFeedbackDialog(isPreviewOnly = true)
}
