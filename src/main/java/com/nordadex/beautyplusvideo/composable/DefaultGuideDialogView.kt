/*
 * Shows a guide dialog as a rounded card centered on the whole screen, with caller-supplied
 * content on top, a bold centered message and a confirm button below, plus an optional close icon
 * floating above the card. DefaultGuideDialogView places the card and icon with ConstraintLayout
 * and passes each tap to one of its two callbacks. PositiveButton styles PrimaryButton with the
 * theme's primary colors and a fixed height.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.nordadex.androidx.ui.compose.icon.IconFont
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * The contentText and positiveText defaults call stringResource, so they are resolved during
 * composition from the current resources.
 */
@Composable
fun DefaultGuideDialogView(
    cancelable: Boolean,
    onPositiveButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    closeIconId: Int = com.nordadex.beautyplusvideo.R.string.ic_all_new_close,
    contentText: String = stringResource(R.string.copy_cutout_guide_title),
    positiveText: String = stringResource(id = R.string.copy_ok),
    content: @Composable () -> Unit
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (closeRef, bodyRef) = createRefs()
        // When cancelable is false, closeRef is created but never constrained, no icon is drawn
        // and onCancelButtonClick is never called from here.
        if (cancelable) {
            // Close icon sits above the card's top-right corner
            IconFont(
                id = closeIconId,
                modifier = Modifier
                    .constrainAs(closeRef) {
                        // The icon links to bodyRef even though the card is declared later, which
                        // ConstraintLayout allows because it resolves all constraints after every
                        // child is declared.
                        end.linkTo(bodyRef.end)
                        // A 22dp margin from the card's top edge keeps the icon clear of the card;
                        // indication is null below, so tapping it shows no ripple.
                        bottom.linkTo(bodyRef.top, 22.dp)
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onCancelButtonClick() }
                    ),
                color = AppTheme.colors.primary,
                size = 24.sp
            )
        }

        Card(
            modifier = Modifier.constrainAs(bodyRef) {
                // With 40dp start and end margins, the card's width is the parent width minus
                // 80dp: a 360dp screen gives a 280dp card.
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
                start.linkTo(parent.start, 40.dp)
                end.linkTo(parent.end, 40.dp)
                // Linking both top and bottom to the parent while the height wraps its content
                // centers the card vertically.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
                // This gap is painted in the card's own surface color, so it blends with the card
                // below the caller's content.
                Spacer(
                    modifier = Modifier
                        .height(20.dp)
                        .fillMaxWidth()
                        .background(AppTheme.colors.surface)
                )
                Text(
                    text = contentText,
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth(),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The 33.5dp side padding narrows the button inside the card: in a 280dp card it
                // is 213dp wide.
                PositiveButton(
                    text = positiveText,
                    onClick = { onPositiveButtonClick() },
                    modifier = Modifier
                        .padding(horizontal = 33.5.dp)
                        .fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

@Composable
fun PositiveButton(text: String, onClick: () -> Unit, modifier: Modifier) {
    // The 40dp height is appended after the caller's modifier, so the caller's padding and width
    // are applied first.
    com.nordadex.beautyplusvideo.composable.PrimaryButton(
        text = text,
        backgroundColor = AppTheme.colors.primary,
        textColor = AppTheme.colors.onPrimary,
        modifier = modifier.height(40.dp),
        cornerRadius = 8.dp,
        onClick = onClick
    )
}
