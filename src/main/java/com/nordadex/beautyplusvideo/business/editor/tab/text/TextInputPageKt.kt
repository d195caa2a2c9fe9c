/*
 * Builds a full-screen text-editing overlay in Compose with a cancel/confirm bar, a large preview
 * of the text, six alignment toggles and an input field with a done label. TextInputView is the
 * entry point and keeps no text or alignment state itself: field edits go up through
 * onTextValueChange and alignment taps through onClickTextEffectAlign. The preview and the
 * highlighted toggle change only when the caller passes new textFiledCurrentText and
 * textEffectAlign values back in. The top bar's confirm icon and the field's done label both call
 * the same onConfirm.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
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
import androidx.core.graphics.Insets
import com.nordadex.androidx.ui.compose.icon.IconFontButton
import com.nordadex.androidx.ui.compose.layout.VerticalSpacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.data.repository.template.TextColor
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Draws one alignment option at full icon tint when it equals the selected value and at half alpha
 * otherwise. A click reports this icon's own value, not the current selection.
 */
@Composable
private fun TextAlignIcon(
    textEffectAlign: TextEffectAlign,
    select: TextEffectAlign,
    onClick: (TextEffectAlign) -> Unit
) {
    IconFontButton(
        textEffectAlign.iconFont,
        tint = if (select == textEffectAlign) AppTheme.colors.icon else AppTheme.colors.icon.copy(
            alpha = 0.5f
        ),
        fontSize = 18.sp,
        onClick = { onClick(textEffectAlign) },
    )
}

@Composable
private fun TextAlignTypeContainer(
    modifier: Modifier = Modifier,
    selectTextEffectAlign: TextEffectAlign,
    onClickTextEffectAlign: ((TextEffectAlign) -> Unit)? = null
) {
    // Puts the three horizontal options at the start and the three vertical options at the end. A
    // null onClickTextEffectAlign turns every tap into a no-op.
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row {
            TextAlignIcon(TextEffectAlign.LEFT_HORIZONTAL, selectTextEffectAlign) {
                onClickTextEffectAlign?.invoke(
                    it
                )
            }
            TextAlignIcon(TextEffectAlign.CENTER_HORIZONTAL, selectTextEffectAlign) {
                onClickTextEffectAlign?.invoke(
                    it
                )
            }
            TextAlignIcon(TextEffectAlign.RIGHT_HORIZONTAL, selectTextEffectAlign) {
                onClickTextEffectAlign?.invoke(
                    it
                )
            }
        }
        // The weighted spacer takes all leftover width, pushing the two groups to opposite edges
        // of the row.
        Spacer(Modifier.weight(1f))
        Row {
            TextAlignIcon(TextEffectAlign.TOP_VERTICAL, selectTextEffectAlign) {
                onClickTextEffectAlign?.invoke(
                    it
                )
            }
            TextAlignIcon(TextEffectAlign.CENTER_VERTICAL, selectTextEffectAlign) {
                onClickTextEffectAlign?.invoke(
                    it
                )
            }
            TextAlignIcon(TextEffectAlign.BOTTOM_VERTICA, selectTextEffectAlign) {
                onClickTextEffectAlign?.invoke(
                    it
                )
            }
        }
    }
}

/**
 * Keeps the edit state locally as a TextFieldValue so the selection can be set here, while only
 * the plain text is reported to the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TextInputTextField(
    modifier: Modifier = Modifier,
    onTextValueChange: ((String) -> Unit)? = null,
    onConfirm: (() -> Unit)? = null,
    initialText: String = ""
) {
    Row(
        modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(AppTheme.colors.surface)
            .padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        val focusRequester = remember { FocusRequester() }
        // Keyed on initialText, so new initial text resets the field. The reset also pushes that
        // text to onTextValueChange during composition, so the caller's current text matches the
        // field from the first frame.
        var textFieldValue by remember(initialText) {
            onTextValueChange?.invoke(initialText)
            mutableStateOf(TextFieldValue(initialText))
        }
        // Select the whole text while focused, clear the selection otherwise
        LaunchedEffect(isFocused) {
            // The text is read first and only the selection is replaced. For "Hello", gaining
            // focus gives TextRange(0, 5) and losing focus gives TextRange(0, 0), a caret at the
            // start.
            val textFieldValueText = textFieldValue.text
            textFieldValue = textFieldValue.copy(
                selection = TextRange(0, if (isFocused) textFieldValueText.length else 0)
            )
        }

        // Stores the whole value, including the selection the user makes, and passes only its text
        // upward.
        BasicTextField(
            value = textFieldValue,
            onValueChange = {
                textFieldValue = it
                onTextValueChange?.invoke(it.text)
            },
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                color = AppTheme.colors.textPrimary,
                fontSize = 14f.sp,
                lineHeight = 20.sp
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
            maxLines = 3,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = textFieldValue.text,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = false,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = remember { MutableInteractionSource() },
                    isError = false,
                    label = null,
                    placeholder = null,
                    leadingIcon = null,
                    trailingIcon = null,
                    supportingText = null,
                    shape = RoundedCornerShape(8.dp),
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = AppTheme.colors.textPrimary,
                        unfocusedTextColor = AppTheme.colors.textPrimary,
                        focusedContainerColor = AppTheme.colors.textFieldBackground,
                        unfocusedContainerColor = AppTheme.colors.textFieldBackground,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    ),
                    contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                )
            }
        )
        // The key is a remembered requester that never changes, so focus is requested once when
        // the field first appears, ready for typing.
        LaunchedEffect(focusRequester) {
            focusRequester.requestFocus()
        }
        Spacer(Modifier.width(16.dp))

        // Calls the same onConfirm that TextInputView also wires to the top bar's confirm icon.
        Text(
            R.string.copy_done,
            Modifier.clickable {
                onConfirm?.invoke()
            },
            color = AppTheme.colors.textHighlight,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}


/**
 * Renders the overlay with no insets, zero keyboard height and the same placeholder string as both
 * the initial and the current text.
 */
@Preview
@Composable
fun TextInputViewPreview() {

    TextInputView(
        insets = Insets.NONE,
        keyboardHeight = 0,
        textColor = TextColor(100, 100, 100),
        textEffectAlign = TextEffectAlign.LEFT_HORIZONTAL,
        textFiledInitialText = stringResource(R.string.copy_enter_text),
        textFiledCurrentText = stringResource(R.string.copy_enter_text)
    )
}

@Composable
internal fun TextInputView(
    insets: Insets?,
    keyboardHeight: Int,
    textColor: TextColor,
    textEffectAlign: TextEffectAlign,
    textFiledInitialText: String = "",
    textFiledCurrentText: String = "",
    onCancel: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null,
    onClickTextEffectAlign: ((TextEffectAlign) -> Unit)? = null,
    onTextValueChange: ((String) -> Unit)? = null,
) {
    val density = LocalDensity.current
    // Pixel insets are converted to dp, and null insets count as zero on both edges.
    val topInset = if (insets != null) with(density) { insets.top.toDp() } else 0.dp
    val bottomInset = if (insets != null) with(density) { insets.bottom.toDp() } else 0.dp
    val keyboardHeightDp = with(density) { keyboardHeight.toDp() }
    // A 75% alpha background lets the content underneath show through. The top inset padding keeps
    // the bar clear of the status area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.copy(alpha = 0.75f))
            .padding(top = topInset)
            .imePadding()
    ) {
        // The bar, the alignment row and the field have fixed or wrapped heights. The preview's
        // weight therefore receives whatever vertical space is left.
        TopBar(
            Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp),
            { onCancel?.invoke() },
            { onConfirm?.invoke() }
        )
        // Shows textFiledCurrentText, not the field's local state, so typing appears here only
        // after the caller feeds the text back.
        TextShow(
            Modifier
                .fillMaxWidth()
                .weight(1f),
            textFiledCurrentText,
            textColor,
            textEffectAlign
        )
        TextAlignTypeContainer(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .padding(horizontal = 19.dp),
            selectTextEffectAlign = textEffectAlign,
            onClickTextEffectAlign = { onClickTextEffectAlign?.invoke(it) }
        )
        VerticalSpacer(16.dp)
        TextInputTextField(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            { onTextValueChange?.invoke(it) },
            { onConfirm?.invoke() },
            textFiledInitialText
        )
        // Reserves room below the field equal to the keyboard height plus the bottom inset. For
        // example, 840 px of keyboard and a 60 px inset at density 3 give 280 dp + 20 dp = 300 dp.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(keyboardHeightDp + bottomInset)
        )
    }
}

@Composable
private fun TextShow(modifier: Modifier, text: String, textColor: TextColor, textEffectAlign: TextEffectAlign) {
    Box(modifier, contentAlignment = Alignment.Center) {
        val textAlign = when (textEffectAlign) {
            TextEffectAlign.LEFT_HORIZONTAL, TextEffectAlign.TOP_VERTICAL -> TextAlign.Start
            TextEffectAlign.RIGHT_HORIZONTAL, TextEffectAlign.BOTTOM_VERTICA -> TextAlign.End
            TextEffectAlign.CENTER_HORIZONTAL, TextEffectAlign.CENTER_VERTICAL -> TextAlign.Center
        }
        val isVertical = when (textEffectAlign) {
            TextEffectAlign.TOP_VERTICAL -> true
            TextEffectAlign.CENTER_VERTICAL -> true
            TextEffectAlign.BOTTOM_VERTICA -> true
            else -> false
        }
        Text(
            text,
            modifier = if (!isVertical) Modifier else Modifier.vertical().rotate(90f),
            color = textColor.toColor(),
            fontSize = 24.sp,
            textAlign = textAlign,
        )
    }
}

// Swaps the measured width and height so that a 90° rotated child takes the rotated space
private fun Modifier.vertical(): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    layout(placeable.height, placeable.width) {
        // Centres the unrotated child in the swapped box. For text 200 wide and 30 tall, the box
        // is 30 by 200 and the child is placed at (-85, 85). Its centre lands at (15, 100), the
        // box centre, so the 90-degree rotation about the centre fits it exactly.
        placeable.place(
            -(placeable.width / 2 - placeable.height / 2),
            -(placeable.height / 2 - placeable.width / 2)
        )
    }
}

/**
 * Puts the cancel icon at the start and the confirm icon at the end, separated by a weighted
 * spacer. A null callback makes its icon do nothing.
 */
@Composable
private fun TopBar(
    modifier: Modifier = Modifier,
    onCancel: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconFontButton(
            R.string.ic_all_wrong,
            fontSize = 24.sp,
            tint = AppTheme.colors.icon,
            onClick = {
                onCancel?.invoke()
            }
        )
        Spacer(Modifier.weight(1f))
        IconFontButton(
            R.string.ic_ig_edit_confirm,
            fontSize = 24.sp,
            tint = AppTheme.colors.icon,
            onClick = {
                onConfirm?.invoke()
            }
        )
    }
}
