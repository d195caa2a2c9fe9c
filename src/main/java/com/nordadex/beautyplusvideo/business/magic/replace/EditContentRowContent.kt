/*
 * Draws a full-width row with a collapse button that hides the soft keyboard, a 14 dp gap, and a
 * single-line text field whose text and change handler come from the caller. The row keeps no text
 * state of its own: editContent and onValueChange pass straight to CustomTextField, so the owner
 * decides what the field shows after each edit. The field is attached to the given FocusRequester
 * so that other code can focus it, and the keyboard's Done action is set to call onTextFiledDone.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconResFontButton
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Every input is fixed at construction. keyboardController may be null, and in that case the
 * collapse button's click does nothing.
 */
internal class EditContentRowContent(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusRequester: FocusRequester,
    private val onTextFiledDone: () -> Unit,
    private val editContent: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
) {
    /**
     * Declared as an extension on AnimatedVisibilityScope, so it can only be called where such a
     * scope is the receiver, for example inside AnimatedVisibility content.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Has 16 dp padding on every side. Children start at the left edge and are centred
        // vertically, so the 28 sp button lines up with the middle of the field, which is at least
        // 104 dp tall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconResFontButton(
                icon = R.string.ic_ig_edit_pack_up,
                iconSize = 28.sp
            ) {
                // With a null controller this does nothing. Focus and text are left as they are.
                keyboardController?.hide()
            }
            Spacer(modifier = Modifier.width(14.dp))
            // Modifier order matters here. The 22 dp clip comes before background, so the fill
            // follows the rounded corners; with the two swapped, a square fill would be drawn. The
            // container colors equal the same inputBackground, and the indicator colors are
            // transparent, so no underline or mismatched fill appears.
            CustomTextField(
                value = editContent,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 104.dp)
                    .focusRequester(focusRequester)
                    .clip(RoundedCornerShape(22.dp))
                    .background(color = AppTheme.colors.inputBackground),
                textStyle = TextStyle(
                    color = AppTheme.colors.primaryText,
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                ),
                maxLines = 1,
                placeholder = {
                    var text = editContent.annotatedString.text
                    if (text.isEmpty()) {
                        // Reached only when the current text is empty. For example, an empty
                        // editContent shows the copy_ai_generate_text_placeholder string, while a
                        // value of "sky" keeps "sky" as the placeholder text.
                        text = stringResource(id = R.string.copy_ai_generate_text_placeholder)
                    }
                    Text(
                        text = text,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        color = AppTheme.colors.placeholderText,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis
                    )
                },
                keyboardActions = KeyboardActions(
                    onDone = {
                        onTextFiledDone.invoke()
                    }
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                colors = TextFieldDefaults.colors(
                    focusedTextColor = AppTheme.colors.primaryText,
                    unfocusedTextColor = AppTheme.colors.primaryText,
                    focusedContainerColor = AppTheme.colors.inputBackground,
                    unfocusedContainerColor = AppTheme.colors.inputBackground,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                )
            )
        }
    }
}
