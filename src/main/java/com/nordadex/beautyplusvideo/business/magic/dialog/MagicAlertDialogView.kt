/*
 * Shows a two-page guide dialog: a swipeable effect preview sits above a message and one action
 * button, all in a card centred on screen. The dialog keeps the current page index and passes it
 * to the pager container, which reports swipes back through a callback, so the message text, the
 * button label and the pager stay on the same page. On the first page the button moves to the
 * second page. On the second page it calls the caller's positive action. A close icon above the
 * card is shown only when the dialog is cancelable.
 */
package com.nordadex.beautyplusvideo.business.magic.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.composable.primaryButton
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Renders the dialog with isPreviewOnly set to true and no close icon, once on a light background
 * and once on a dark one.
 */
@Preview(name = "Half Light", showBackground = true, backgroundColor = 0XFFFFFFFF)
@Preview(name = "Half Dark", showBackground = true, backgroundColor = 0X00000000)
@Composable
private fun MagicPromptDialogView() {
    MagicPromptDialogView(false, {}, {}, true)
}

/**
 * This preview and the light one differ only in background colour; both wrap the dialog in
 * AppTheme so the AppTheme.colors lookups inside resolve, and both leave isPreviewOnly at its
 * false default.
 */
@Preview(name = "Preview Dark", showBackground = true, backgroundColor = 0X00000000)
@Composable
private fun AlertDialogView_VerticalDarkPreview() {
    AppTheme {
        MagicPromptDialogView(
            cancelable = false,
            onPositiveButtonClick = {},
            onCancelButtonClick = {},
        )
    }
}

@Preview(name = "Preview Light", showBackground = true, backgroundColor = 0XFFFFFFFF)
@Composable
private fun AlertDialogView_VerticalLightPreview() {
    AppTheme {
        MagicPromptDialogView(
            cancelable = false,
            onPositiveButtonClick = {},
            onCancelButtonClick = {},
        )
    }
}

/**
 * Renders the two-page guide; onCancelButtonClick serves both the close icon and the scaffold's
 * dismiss request, while onPositiveButtonClick fires only from the button on the second page.
 */
@Composable
internal fun MagicPromptDialogView(
    cancelable: Boolean = true,
    onPositiveButtonClick: () -> Unit = {},
    onCancelButtonClick: () -> Unit = {},
    isPreviewOnly: Boolean = false
) {
    // The properties turn off back-press and outside-tap dismissal and the platform's default
    // width, so the card's own 40dp side margins set its width.
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = onCancelButtonClick,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (closeRef, bodyRef) = createRefs()

            // Close button sits above the card's top end corner
            if (cancelable) {
                IconButton(
                    onClick = onCancelButtonClick,
                    modifier = Modifier.constrainAs(closeRef) {
                        // The close icon is anchored to the card rather than the screen, so it
                        // follows the card's right edge and sits 8dp above its top wherever the
                        // card ends up.
                        end.linkTo(bodyRef.end)
                        bottom.linkTo(bodyRef.top, margin = 8.dp)
                    }
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }

            Card(
                modifier = Modifier.constrainAs(bodyRef) {
                    // With both horizontal ends linked at 40dp, fillToConstraints makes the card
                    // the screen width minus 80dp, and linking top and bottom to the parent
                    // centres it vertically.
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                    start.linkTo(parent.start, margin = 40.dp)
                    end.linkTo(parent.end, margin = 40.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = AppTheme.colors.dialogBackground)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {

                    val firstMessage = stringResource(id = R.string.copy_ai_bg_guide_message_2)
                    val secondMessage = stringResource(id = R.string.copy_ai_bg_guide_message_3)

                    // The page index is owned here and is only ever 0 or 1; the button and the
                    // pager container both write to it.
                    var pageIndex by remember {
                        mutableStateOf(0)
                    }

                    // Any page other than 0 shows the second message.
                    val messageText = remember(pageIndex) {
                        if (pageIndex == 0) firstMessage else secondMessage
                    }
                    // 特效展示
                    EffectShowContainer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(232.dp)
                            .background(AppTheme.colors.previewBackground),
                        pageIndex = pageIndex,
                        pageIndexSelected = {
                            pageIndex = it
                        }
                    )

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // 文本
                        Spacer(modifier = Modifier.height(21.dp))
                        Text(
                            text = messageText,
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .fillMaxWidth(),
                            color = AppTheme.colors.textPrimary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )

                        // 按钮
                        Spacer(modifier = Modifier.height(20.dp))
                        // Page 0 shows the "next" label and any later page shows the "ok" label,
                        // so the label changes together with the message.
                        PositiveButton(
                            text = stringResource(
                                id = if (pageIndex == 0) R.string.copy_next else R.string.copy_ok
                            ),
                            onClick = {
                                if (pageIndex == 0) {
                                    pageIndex = 1
                                } else {
                                    onPositiveButtonClick.invoke()
                                }
                            },
                            modifier = Modifier
                                .padding(horizontal = 33.5.dp)
                                .fillMaxWidth(),
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            }
        }
    }
}

@Composable
private fun EffectShowContainer(
    modifier: Modifier,
    pageIndex: Int,
    pageIndexSelected: (Int) -> Unit
) {
    // The pager has exactly two pages, one for each message, and starts on page 0 to match the
    // dialog's initial pageIndex.
    val pagerState = rememberPagerState(initialPage = 0) {
        2
    }
    // Holds the last page reported back to the dialog; it starts at 0, the same as the pager's
    // first page, so the first composition reports nothing.
    var lastClickItem by remember {
        mutableStateOf(0)
    }

    // A new pageIndex from the dialog's button scrolls the pager there once.
    LaunchedEffect(pageIndex) {
        pagerState.animateScrollToPage(page = pageIndex)
    }

    // When the pager comes to rest on another page, its page is written back, so a swipe also
    // switches the message and button label; this runs during composition, not in an effect.
    if (pagerState.isScrollInProgress.not() && pagerState.currentPage != lastClickItem) {
        // lastClickItem is updated before the callback so the next recomposition sees no
        // difference and does not report the same page again. Example: a swipe from page 1 to page
        // 0 comes to rest, 0 differs from 1, so lastClickItem becomes 0 and the dialog's pageIndex
        // becomes 0. That new pageIndex starts an animated scroll to page 0, where the pager
        // already is.
        lastClickItem = pagerState.currentPage
        pageIndexSelected.invoke(pagerState.currentPage)
    }

    ConstraintLayout(modifier = modifier) {
        val (pagerRef, indicatorRef) = createRefs()
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            pageContent = pagerLambda
        )
        // A single 18x6dp image serves as the page indicator; it is swapped between the
        // left-selected and right-selected drawables by the current page, centred horizontally
        // 16dp above the bottom of the preview area.
        Image(
            painter = painterResource(id = if (pagerState.currentPage == 0) R.drawable.ic_indicator_left_selected else R.drawable.ic_indicator_right_selected),
            contentDescription = null,
            modifier = Modifier
                .width(18.dp)
                .height(6.dp)
                .constrainAs(indicatorRef) {
                    linkTo(start = parent.start, end = parent.end)
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                }
        )
    }
}

@Composable
private fun PositiveButton(text: String, onClick: () -> Unit, modifier: Modifier) {
    // The caller's modifier is applied before the fixed 40dp height, so the caller's padding and
    // width come first and the height is added on top. Colours come from the app theme, and the
    // corner radius is set to 8.
    primaryButton(
        text = text,
        backgroundColor = AppTheme.colors.primary,
        contentColor = AppTheme.colors.onPrimary,
        modifier = Modifier
            .then(modifier)
            .height(40.dp),
        cornerRadius = 8,
        onClick = onClick
    )
}
