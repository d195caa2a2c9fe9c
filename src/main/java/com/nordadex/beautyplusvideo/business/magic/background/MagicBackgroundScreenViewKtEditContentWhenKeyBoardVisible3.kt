/*
 * Renders the input bar shown while the keyboard is up: a collapse button that hides the soft
 * keyboard, a 14 dp gap, then a rounded multi-line text field that fills the rest of the row. The
 * field does not keep its own text. It shows editContent and reports each edit through
 * onValueChange, so the caller must pass the new value back in before typing appears. The field is
 * bound to focusRequester so the caller can move focus into it, and the IME Done key calls
 * onTextFiledDone.
 */
package com.nordadex.beautyplusvideo.business.magic.background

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
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconResFontButton
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

internal class MagicBackgroundScreenViewKtEditContentWhenKeyBoardVisible3(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusRequester: FocusRequester,
    private val onTextFiledDone: () -> Unit,
    private val editContent: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
) {
    @Composable
    operator fun invoke(it: AnimatedVisibilityScope) {
        // Theme colours are read once per composition and shared by the panel, the field
        // background, the container colours and the text colour, so they stay matched.
        val colors = AppTheme.getColors()

        // Background comes before padding, so the 16 dp inset is painted in the panel colour
        // rather than left outside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = colors.panelBackground)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            IconResFontButton(
                icon = R.string.ic_ig_edit_pack_up,
                iconSize = 28.sp,
                // Only hides the keyboard; "done" is handled by the IME action
                onClick = remember(keyboardController) {
                    {
                        // The lambda is remembered with the controller as its key, so it is
                        // rebuilt only when that instance changes; with a null controller the
                        // click has no effect.
                        keyboardController?.hide()
                    }
                },
            )
            Spacer(modifier = Modifier.width(14.dp))
            // Modifier order matters here. Width and the 104 dp minimum height size the field, and
            // focusRequester binds it for focus calls. Clip comes before background so the input
            // colour fills the 22 dp rounded shape; painting the background before the clip would
            // leave square corners.
            CustomTextField(
                value = editContent,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 104.dp)
                    .focusRequester(focusRequester = focusRequester)
                    .clip(RoundedCornerShape(22.dp))
                    .background(color = colors.inputBackground),
                textStyle = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                ),
                placeholder = {
                    if (editContent.text.isEmpty()) {
                        // The placeholder shows only while the text is empty; after one character
                        // is typed this lambda emits nothing.
                        Text(text = stringResource(id = R.string.magic_background_edit_hint))
                    }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = remember<KeyboardActionScope.() -> Unit>(onTextFiledDone) {
                        {
                            // The lambda is keyed on onTextFiledDone, so a changed callback takes
                            // effect and an unchanged one reuses the handler; the explicit
                            // KeyboardActionScope receiver type is the type onDone expects.
                            onTextFiledDone()
                        }
                    },
                ),
                minLines = 1,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = colors.textPrimary,
                    unfocusedTextColor = colors.textPrimary,
                    focusedContainerColor = colors.inputBackground,
                    unfocusedContainerColor = colors.inputBackground,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
            )
        }
    }
}
