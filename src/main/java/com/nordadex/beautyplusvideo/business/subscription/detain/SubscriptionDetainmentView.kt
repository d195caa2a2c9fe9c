/*
 * Renders a survey screen asking why the user is leaving a subscription. It shows a lazy list of
 * reason cards, a free-text box under the other option, and a confirm button pinned beneath the
 * list. The caller owns the chosen reason: taps are reported through onReasonSelected, and the
 * screen redraws from the new selectedReason. When keyboard visibility changes, the list scrolls
 * to its end and the text field's distance from the screen bottom is measured. The list then
 * shifts up by however much the keyboard would still cover. Confirm forwards the typed text only
 * once some reason is selected.
 */
package com.nordadex.beautyplusvideo.business.subscription.detain

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.magic.background.CustomTextField
import com.nordadex.beautyplusvideo.business.magic.background.limitTextTo140
import com.nordadex.beautyplusvideo.business.magic.background.rememberKeyboardVisibleState
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarWithResIds
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

/**
 * Holds no selection of its own: every highlight, the visibility of the text box and the confirm
 * button's enabled look all derive from selectedReason. A tap therefore changes nothing on screen
 * until the caller feeds the new reason back in.
 */
@Composable
internal fun SubscriptionDetainmentView(
    selectedReason: Reason? = null,
    reasons: List<Reason> = listOf(),
    onReasonSelected: (Reason) -> Unit = {},
    onCloseClick: () -> Unit = {},
    onConfirmClick: (str: String) -> Unit = {}
) {
    // Keeps the close icon out of the top bar for the first 3000 ms, so the user cannot dismiss
    // the survey right away.
    var showCloseButton by remember { mutableStateOf(false) }

    // Keyed on Unit, this runs once when the screen enters composition. Leaving and re-entering
    // composition starts the wait again.
    LaunchedEffect(Unit) {
        delay(3000L)
        showCloseButton = true
    }

    ScreenScaffold(
        topBar = {
            TopBarWithResIds(
                startIcon = if (showCloseButton) {
                    // Until the delay ends, startIcon is null and no close icon resource is passed
                    // to the top bar.
                    R.string.ic_all_wrong
                } else {
                    null
                },
                onStartClick = onCloseClick,
                centerTextSize = 24.sp,
                dividerColor = AppTheme.getColors().primaryText
            )
        }) { paddingValues ->
        val focusManager = LocalFocusManager.current
        // Lives outside the list items, so typed text survives when the other reason is deselected
        // and its field leaves composition. Confirm sends this text whichever reason is selected.
        var textFieldValue by remember {
            mutableStateOf(TextFieldValue(""))
        }

        val focusRequester = remember {
            FocusRequester()
        }

        val keyboardController = LocalSoftwareKeyboardController.current

        // Re-created whenever selectedReason changes, and true for any non-null reason. It gates
        // both the button's alpha and its click handler.
        val enableClick by remember(selectedReason) {
            derivedStateOf { selectedReason != null }
        }

        val configuration = LocalConfiguration.current
        val localDensity = LocalDensity.current
        val scrollState = rememberLazyListState()
        // IME bottom inset in pixels, read on every recomposition. It is converted to dp below.
        val imeBottom = WindowInsets.ime.getBottom(LocalDensity.current)

        val imeValue by rememberKeyboardVisibleState()

        // Keyed on imeValue, so each change in keyboard visibility recreates this flag with the
        // new value. A change to true arms the scroll-and-measure block below.
        var scroll by remember(imeValue) {
            mutableStateOf(imeValue)
        }

        // Distance in dp from the bottom of the text field to the bottom of the screen. It stays
        // 0.dp until the block below has measured it.
        var textFiledFromBottom: Dp by remember {
            mutableStateOf(0.dp)
        }

        // Last layout position of the text field, set by its onGloballyPositioned callback. It
        // stays null while the field has never been shown.
        var coordinates by remember {
            mutableStateOf<LayoutCoordinates?>(null)
        }

        // The flag is cleared in the same pass, so this branch is entered only once per armed
        // change.
        if (scroll) {
            LaunchedEffect(Unit) {
                // Items are title (0), subtitle (1) and one row per reason, so the last reason
                // sits at index reasons.size + 1. With 5 reasons the rows occupy 2–6 and the
                // target is 7, one past the end.
                scrollState.scrollToItem(reasons.size + 2)
                // The field's bounds are read only after scrolling settles, so the measurement
                // reflects its final position.
                while (scrollState.isScrollInProgress) {
                    yield()
                }
                val rect = coordinates?.boundsInRoot()
                // Example: on an 800dp-tall screen, a field whose bottom is at 500dp gives 300dp.
                // If coordinates is null, the fallback subtracts 0.dp and the result is the full
                // screen height.
                textFiledFromBottom = configuration.screenHeightDp.dp - (rect?.run {
                    with(localDensity) {
                        bottom.toDp()
                    }
                } ?: 0.dp)
            }

            // Runs during composition, not inside the effect, which makes the branch one-shot
            // until imeValue changes again.
            scroll = false
        }

        // How far the list has to move up so the text field stays above the keyboard
        val keyboardOffset by remember(imeBottom, textFiledFromBottom) {
            // Example: keyboard 350dp, bottom padding 20dp, field 200dp from the bottom gives
            // 130dp. Keyboard 320dp with the field 300dp away gives 0dp. A negative result is
            // clamped to 0dp, so the list never moves down. The value is recomputed only when
            // imeBottom or textFiledFromBottom changes.
            mutableStateOf(
                (with(localDensity) { imeBottom.toDp() } - paddingValues.calculateBottomPadding() - textFiledFromBottom)
                    .coerceAtLeast(0.dp)
            )
        }

        val interactionSource = remember { MutableInteractionSource() }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.getColors().background)
                .padding(horizontal = 20.dp)
                .padding(
                    top = paddingValues.calculateTopPadding(),
                    bottom = paddingValues.calculateBottomPadding()
                )
        ) {
            // Takes the height left over after the button box, so the confirm button stays below
            // the list.
            LazyColumn(
                state = scrollState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .offset(y = -keyboardOffset)
            ) {
                item(
                    key = "title"
                ) {
                    Text(
                        text = stringResource(id = R.string.survey_simple_title),
                        color = AppTheme.getColors().primaryText,
                        fontSize = 14.sp
                    )

                    Spacer(modifier = Modifier.height(20.dp))
                }

                item(
                    key = "subtitle"
                ) {
                    Text(
                        text = stringResource(id = R.string.survey_simple_subtitle),
                        color = AppTheme.getColors().primaryText,
                        fontSize = 10.sp
                    )
                }

                // Each Reason is its own key, so the list must not contain the same reason twice.
                // Lazy lists reject duplicate keys.
                items(
                    items = reasons,
                    key = { it }
                ) { item ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .border(0.5.dp, AppTheme.getColors().cardBorder, RoundedCornerShape(8.dp))
                            .background(AppTheme.getColors().cardBackground)
                            .padding(16.dp)
                    ) {

                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    // Focus is cleared and the keyboard hidden before the
                                    // selection is reported. Picking a row therefore also
                                    // dismisses any typing in the other-reason field.
                                    focusManager.clearFocus()
                                    keyboardController?.hide()
                                    onReasonSelected(item)
                                }
                        ) {
                            // The checked icon is drawn only for the row equal to selectedReason.
                            // All other rows show the empty checkbox in the unchecked colour.
                            if (selectedReason == item) {
                                IconFontRes(
                                    id = R.string.ic_edit_check,
                                    color = AppTheme.getColors().primaryText,
                                    fontSize = 16.sp
                                )
                            } else {
                                IconFontRes(
                                    id = R.string.ic_edit_checkbox,
                                    color = AppTheme.getColors().uncheckedIcon,
                                    fontSize = 16.sp
                                )
                            }

                            Text(
                                text = item.content,
                                color = AppTheme.getColors().primaryText,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Start,
                                lineHeight = 18.sp
                            )
                        }

                        // The text box exists only while the other option is the selected reason.
                        // Selecting anything else removes it, but textFieldValue keeps its text.
                        if (item == Reason.OptionOther && selectedReason == item) {

                            Spacer(modifier = Modifier.height(16.dp))

                            // Each edit passes through limitTextTo140 before it is stored back
                            // into textFieldValue.
                            CustomTextField(value = textFieldValue,
                                onValueChange = {
                                    textFieldValue = it.limitTextTo140()
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 134.dp)
                                    .focusRequester(focusRequester)
                                    .onFocusChanged {
                                        // Gaining focus reports OptionOther as selected again,
                                        // even though the field is only shown when it already is.
                                        if (it.isFocused) {
                                            onReasonSelected(Reason.OptionOther)
                                        }
                                    }
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(AppTheme.getColors().inputBackground)
                                    .onGloballyPositioned {
                                        // Records the field's position on every layout pass. The
                                        // keyboard block reads it from here after scrolling.
                                        coordinates = it
                                    },
                                textStyle = TextStyle(
                                    fontSize = 14f.sp,
                                    color = AppTheme.getColors().primaryText,
                                    lineHeight = 20.sp
                                ),
                                placeholder = {
                                    Text(
                                        text = textFieldValue.text.ifEmpty {
                                            // The resource hint is shown only while the text is
                                            // empty. Otherwise the placeholder repeats the current
                                            // text.
                                            stringResource(id = R.string.copy_survey_option_placement)
                                        },
                                        fontSize = 14f.sp,
                                        color = AppTheme.getColors().hintText,
                                        textAlign = TextAlign.Start,
                                        lineHeight = 20.sp,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                },
                                minLines = 1,
                                interactionSource = interactionSource,
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = AppTheme.getColors().inputBackground,
                                    unfocusedContainerColor = AppTheme.getColors().inputBackground,
                                    focusedTextColor = AppTheme.getColors().primaryText,
                                    unfocusedTextColor = AppTheme.getColors().primaryText,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    disabledIndicatorColor = Color.Transparent
                                )
                            )
                        }
                    }

                    // Adds a 16dp gap after every reason card, including the last one.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.getColors().background)
                    .padding(vertical = 16.dp)
            ) {
                // At alpha 0.4 the button looks disabled while no reason is chosen, but it still
                // receives taps.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .alpha(if (!enableClick) 0.4f else 1f)
                        .clip(RoundedCornerShape(8.dp))
                        .background(AppTheme.getColors().buttonBackground)
                        .align(Alignment.BottomCenter)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Taps made before any reason is selected are ignored here rather than
                            // blocked by the modifier.
                            if (enableClick) {
                                onConfirmClick(textFieldValue.text)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.copy_confirm),
                        color = AppTheme.getColors().buttonText,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun SubscriptionDetainmentView_Preview() {
    // Previews with every Reason value listed and OptionOther selected, so the text box is visible
    // in the preview.
    SubscriptionDetainmentView(
        selectedReason = Reason.OptionOther,
        reasons = Reason.values().toList()
    )
}
