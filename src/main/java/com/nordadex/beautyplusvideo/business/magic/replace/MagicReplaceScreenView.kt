/*
 * Builds the AI replace editing screen in Compose: a top bar, a content area and the brush panel,
 * plus a prompt field that shows while typing. The screen keeps no state of its own. Everything it
 * shows comes in as parameters (modes, slider positions, prompt text, undo and redo flags), and
 * every tap or change goes back out through a callback, so the caller must feed new values back in
 * before anything on screen changes. MagicReplaceScreenView lays out the whole screen.
 * BottomInEditingMode draws the brush panel. EditContentWhenKeyBoardVisible animates and focuses
 * the prompt row, and CustomTextField draws the Material 3 field used for typing.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.nordadex.androidx.ui.compose.icon.IconFontButton
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.composable.DaubSeekBar
import com.nordadex.beautyplusvideo.composable.FunctionItem
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithResIds
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.R

/**
 * Preview with no-op callbacks and default values: the prompt is hidden so the back icon shows,
 * auto mode is selected and both sliders sit at 0.5.
 */
@Composable
@Preview
fun MagicReplaceScreenViewPreview() {
    MagicReplaceScreenView(
        renderContent = {

        },
        progressCallback = { _, _ -> },
        onDaubConfirm = {},
        onTextFiledDone = {},
        onLeadingContentClick = {},
        onKeyBoardChanged = {},
        onSliderThumbPressed = {},
        onAutoModeSelected = {},
        onDaubModeSelected = {},
        onTrailingContentClick = {}
    )
}

/**
 * Stateless screen. Each parameter is used as passed, and user actions only call the matching
 * callback. Defaults: the prompt is hidden, Done is enabled, auto mode and the left brush are
 * selected, both sliders are at 0.5, and undo and redo are off.
 */
@Composable
@OptIn(ExperimentalComposeUiApi::class, ExperimentalLayoutApi::class)
fun MagicReplaceScreenView(
    renderContent: @Composable () -> Unit,
    onLeadingContentClick: () -> Unit,
    onTrailingContentClick: () -> Unit,
    onTextFiledDone: () -> Unit,
    isTextFieldShow: Boolean = false,
    onKeyBoardChanged: (Boolean) -> Unit,
    editContentText: String = "",
    onEditContentChanged: (String) -> Unit = {},
    isGenerateEnable: Boolean = true,
    progressCallback: (Int, Float) -> Unit,
    onSliderThumbPressed: (Boolean) -> Unit,
    onAutoModeSelected: (Boolean) -> Unit,
    onDaubModeSelected: (Boolean) -> Unit,
    onDaubConfirm: () -> Unit,
    isAutoModeSelected: Boolean = true,
    isDaubLeftSelected: Boolean = true,
    leftProgress: Float = 0.5f,
    rightProgress: Float = 0.5f,
    onRedo: () -> Unit = {},
    onUndo: () -> Unit = {},
    onRedoEnable: Boolean = false,
    onUndoEnable: Boolean = false
) {
    // Null when no software keyboard controller is available; the ?. calls below then skip hiding
    // the keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The start icon is null while the prompt is open, so the back button goes away and the prompt
    // row's own close path must be used. Done hides the keyboard before onTrailingContentClick
    // runs, and it can only be tapped while isGenerateEnable is true.
    ScreenScaffold(
        topBar = {
            TopBarWithResIds(
                startIcon = if (isTextFieldShow)null else R.string.ic_all_left,
                startContentType = TopBarContentType.ICON_BUTTON,
                endContentType = TopBarContentType.TEXT_BUTTON,
                title = R.string.copy_ai_replace,
                endIcon = R.string.copy_done,
                onStartClick = { onLeadingContentClick() },
                onEndClick = {
                    keyboardController?.hide()
                    onTrailingContentClick()
                },
                backgroundColor = Color.Transparent,
                endEnabled = isGenerateEnable,
            )
        },
        content = { padding ->
            ConstraintLayout(
                modifier = Modifier
                    .padding(bottom = padding.calculateBottomPadding())
                    .fillMaxSize()
                    .background(AppTheme.getColors().pageBackground)
            ) {
                // The render area, the brush panel, the undo/redo bar and, while the prompt is open, its row
                // over the panel. The field keeps its own value (editContentCache), so the cursor stays where
                // the user put it; text from outside replaces it with the cursor at its end.
                MagicReplaceScreenViewConstraintContent(
                    this, {}, isTextFieldShow, onRedo, onUndo, onRedoEnable, onUndoEnable, renderContent,
                    progressCallback, onSliderThumbPressed, onAutoModeSelected, onDaubModeSelected, onDaubConfirm,
                    isAutoModeSelected, isDaubLeftSelected, leftProgress, rightProgress, onKeyBoardChanged, padding,
                    editContentText,
                    // The prompt takes at most 140 characters (TextLimitChangeAction).
                    onEditContentChanged = TextLimitChangeAction(
                        mutableStateOf(TextFieldValue(editContentText, TextRange(editContentText.length))),
                        mutableStateOf(editContentText), onEditContentChanged
                    ),
                    onTextFiledDone = onTextFiledDone
                )()
            }
        }
    )
}

/**
 * Brush panel, from top to bottom: a 56dp header with the guide line and confirm button, the brush
 * seek bar, then the auto/manual row. The selections and slider positions are read from the
 * parameters, so the panel only updates when the caller passes new values.
 */
@Composable
fun BottomInEditingMode(
    modifier: Modifier,
    progressCallback: (Int, Float) -> Unit,
    onSliderThumbPressed: (Boolean) -> Unit,
    onAutoModeSelected: (Boolean) -> Unit,
    onDaubModeSelected: (Boolean) -> Unit,
    onDaubConfirm: () -> Unit,
    isAutoModeSelected: Boolean = true,
    isDaubLeftSelected: Boolean = true,
    leftProgress: Float = 0.5f,
    rightProgress: Float = 0.5f,
) {
    // The caller's modifier decides where the panel sits and how big it is. The children are
    // centred horizontally.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header is fixed at 56dp so the text and the confirm icon share one centred line.
        Box(modifier = Modifier.height(56.dp).fillMaxWidth()) {
            // The 50dp horizontal padding keeps the centred text clear of the 24sp confirm icon at
            // the end. maxLines = 1 keeps the header one line tall.
            Text(
                id = R.string.copy_ai_replace_guide_message_1,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 50.dp),
                color = AppTheme.getColors().textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )

            // Placed at the centre-end, 16dp in from the edge, on top of the guide text. Tapping
            // it only calls onDaubConfirm.
            IconFontButton(
                text = R.string.ic_ig_edit_confirm,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp),
                color = AppTheme.getColors().textPrimary,
                fontSize = 24.sp,
                onClick = { onDaubConfirm() }
            )
        }

        // Gap between the header and the seek bar.
        Spacer(modifier = Modifier.height(7.dp))

        // onDaubModeSelected is passed through as the bar's selection callback. The drag values
        // and thumb-press state go straight to progressCallback and onSliderThumbPressed without
        // change.
        DaubSeekBar(
            modifier = Modifier.fillMaxWidth(),
            selectedIcon = R.string.ic_edit_image_select,
            unselectedIcon = R.string.ic_edit_image_unselect,
            isLeftSelected = isDaubLeftSelected,
            onSelectedChanged = onDaubModeSelected,
            leftProgress = leftProgress,
            rightProgress = rightProgress,
            progressCallback = progressCallback,
            onSliderThumbPressed = onSliderThumbPressed
        )


        // 16dp gap above the 64dp mode row, with another 16dp below it.
        Spacer(modifier = Modifier.height(16.dp))
        //两个模式切换
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp),
            horizontalArrangement = Arrangement.Center

        )
        {

            // Both items are driven by isAutoModeSelected, so exactly one is highlighted. If it is
            // false, this item is off and Manual is on. Tapping it sends true, and the highlight
            // only moves once the caller passes true back.
            FunctionItem(
                text = R.string.ic_edit_aireplace_auto,
                subtitle = R.string.copy_auto_tab,
                selected = isAutoModeSelected,
                onClick = { onAutoModeSelected(true) }
            )

            // Keeps the two centred items 16dp apart.
            Spacer(modifier = Modifier.width(16.dp))

            // Sends false, which is the opposite of the auto item, so the caller gets a single
            // flag for both choices.
            FunctionItem(
                text = R.string.ic_edit_image_cutout_manually,
                subtitle = R.string.copy_manual,
                selected = !isAutoModeSelected,
                onClick = { onAutoModeSelected(false) }
            )

        }

        // Bottom margin below the mode row.
        Spacer(modifier = Modifier.height(16.dp))
    }

}

/**
 * Prompt row shown over the screen while the user types. The text value and its changes belong to
 * the caller.
 */
@Composable
@OptIn(ExperimentalComposeUiApi::class)
fun EditContentWhenKeyBoardVisible(
    visible: Boolean,
    modifier: Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onTextFiledDone: () -> Unit
) {
    // May be null; both the focus effect and the row's close action get the same controller.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so that the effect and the row get the same FocusRequester on every
    // recomposition.
    val requester = remember {
        FocusRequester()
    }

    // The effect only exists while visible is true.
    if (visible) {
        // Keyed on the remembered requester, so it does not restart on each recomposition. It
        // starts each time visible turns true, and it is cancelled when visible turns false and
        // this branch leaves composition.
        LaunchedEffect(requester, block = EditContentFocusEffect(requester, keyboardController))
    }

    // Fades in on entry. On exit it slides down by its own full height (targetOffsetY gets the
    // content height) and stays composed until that animation ends.
    AnimatedVisibility(
        visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it }),
    ) {
        // The pack-up button and the field with its placeholder.
        with(EditContentRowContent(keyboardController, requester, {
                // The keyboard is hidden first, then the caller is told the text is done. This is
                // the same order the top bar's Done button uses.
                keyboardController?.hide()
                onTextFiledDone()
            }, value, onValueChange)) { invoke() }
    }
}

/**
 * Preview of the prompt field's look: a 104dp rounded box on the input background with transparent
 * indicator lines.
 */
@Composable
@Preview
@OptIn(ExperimentalMaterial3Api::class)
fun MagicReplaceScreenViewInputTipsCheck() {
    // Centres the field on the full preview area.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // A fixed empty value that onValueChange ignores, so the preview always shows an empty
        // field.
        val value = TextFieldValue("")
        // The focused and unfocused colours match, so focus does not change the text or background
        // colour. The transparent indicator colours remove the M3 underline in every state.
        val colors = TextFieldDefaults.colors(
            focusedTextColor = AppTheme.getColors().textPrimary,
            unfocusedTextColor = AppTheme.getColors().textPrimary,
            focusedContainerColor = AppTheme.getColors().inputBackground,
            unfocusedContainerColor = AppTheme.getColors().inputBackground,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        )
        // minLines = 1 with Done as the IME action. The 104dp height comes from the modifier, not
        // from the line count.
        CustomTextField(
            modifier = Modifier
                .fillMaxWidth()
                .height(104.dp)
                .focusRequester(FocusRequester())
                .clip(RoundedCornerShape(22.dp))
                .background(AppTheme.getColors().inputBackground),
            value = value,
            onValueChange = {
            },
            textStyle = TextStyle(
                color = AppTheme.getColors().textPrimary,
                fontSize = 14.sp,
                lineHeight = 20.sp
            ),
            placeholder = {
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {}),
            minLines = 1,
            colors = colors
        )
    }

}

/**
 * A Material 3 filled text field built from BasicTextField and TextFieldDefaults.DecorationBox, so
 * that the inner padding (16dp sides, 12dp top and bottom) and the minimum height can be set. The
 * maxLines default follows singleLine: 1 when it is true, otherwise Int.MAX_VALUE.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun CustomTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    // M3 Items
    shape: Shape = TextFieldDefaults.shape,
    colors: TextFieldColors = TextFieldDefaults.colors()
) {

    // The same value.text, enabled, singleLine, visualTransformation and interactionSource go to
    // both the field and the decoration. This lets the decoration track focus and emptiness for
    // its colours and placeholder. The 20dp minimum height allows a shorter field than the M3
    // default, and isError switches the cursor to the error colour.
    BasicTextField(
        value = value,
        modifier = modifier
            .defaultMinSize(minWidth = TextFieldDefaults.MinWidth, minHeight = 20.dp),
        onValueChange = onValueChange,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(if (isError) colors.errorCursorColor else colors.cursorColor),
        decorationBox = @Composable { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value.text,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                isError = isError,
                label = label,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                shape = shape,
                colors = colors,
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
                supportingText = supportingText
            )
        }
    )
}
