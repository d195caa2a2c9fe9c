/*
 * Supplies three independent helpers for a prompt field: a text field that wraps BasicTextField in
 * Material 3 decoration, a keyboard-visibility state read from the IME inset on each
 * recomposition, and a trimmer that keeps a TextFieldValue within 140 characters. They share no
 * state and can be called in any order. The field draws whatever value it is given and enforces no
 * length of its own; limitTextTo140 is a separate step applied to a value.
 */
package com.nordadex.beautyplusvideo.business.magic.background

// The prompt text field pieces of MagicBackgroundScreenViewKt.kt (moved here unchanged so that they
// compile apart from that file's previews; SubscriptionDetainmentView uses them too).

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * Takes Material 3 TextField's parameters but builds the field itself, so it can set a black
 * cursor, a 20dp minimum height and fixed 16dp/12dp inner padding.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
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
    shape: Shape = TextFieldDefaults.shape,
    colors: TextFieldColors = TextFieldDefaults.colors()
){
    // The decoration box gets the same text, enabled, singleLine, visualTransformation and
    // interactionSource as the inner field; sharing interactionSource lets the label, placeholder
    // and colours follow the field's focus and press state.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.defaultMinSize(minWidth = TextFieldDefaults.MinWidth, minHeight = 20.dp),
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
        cursorBrush =  SolidColor(Color.Black),
        decorationBox = { innerTextField ->
            // places leading icon, text field with label and placeholder, trailing icon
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
                contentPadding = PaddingValues(16.dp, 12.dp, 16.dp, 12.dp),
                supportingText = supportingText,
            )
        }
    )
}

/**
 * Reports whether the keyboard is showing by comparing the IME bottom inset with its value at the
 * previous composition. The returned State is the initial object itself, so a caller-supplied
 * MutableState is written in place.
 */
@Composable
fun rememberKeyboardVisibleState(
    initial: MutableState<Boolean> = remember { mutableStateOf(false) }
): State<Boolean> {
    val density = LocalDensity.current
    // Holds the last inset seen, not the largest: it is overwritten on every composition below.
    val maxHeight = remember { mutableStateOf(0) }

    // In pixels; reading the inset during composition makes this run again as the inset changes.
    val currentHeight = WindowInsets.ime.getBottom(density)

    // visible while the ime inset grows, hidden once it shrinks, unchanged otherwise
    initial.value = if (currentHeight > maxHeight.value) {
        true
    } else if (currentHeight == maxHeight.value) {
        // While the inset holds steady (keyboard fully open, fully closed, or nothing changed yet)
        // the previous answer is kept, so the first answer is initial's own value.
        initial.value
    } else {
        false
    }

    maxHeight.value = currentHeight

    return initial
}

/**
 * Returns this unchanged at 140 characters or fewer; otherwise it deletes the overflow from just
 * before the selection's end.
 */
fun TextFieldValue.limitTextTo140(): TextFieldValue{
    var result = this
    var overflowDelta = result.text.length - 140
        if(overflowDelta > 0){
            // Example: 143 characters with the cursor at 100 gives overflowDelta 3, so characters
            // 97 to 99 are cut, 140 remain and the cursor collapses to 97.
            val substringBeforeCursorStart = result.selection.end - overflowDelta
            val substringBeforeCursorEnd = result.selection.end
            var text = ""
            var selection = if(substringBeforeCursorStart >= 0){
                text = this.text.slice(0 until substringBeforeCursorStart)+ this.text.slice(
                    substringBeforeCursorEnd until this.text.length)
                TextRange(substringBeforeCursorStart,substringBeforeCursorStart)
            }else{
                text = this.text.take(140)
                TextRange(140,140)
            }
            result =this.copy(text = text, selection = selection)

        }
    return result
}
