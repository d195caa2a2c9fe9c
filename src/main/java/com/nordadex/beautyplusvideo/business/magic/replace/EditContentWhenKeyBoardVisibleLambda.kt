/*
 * Captures the visibility flag, modifier, text value and callbacks, then passes them to
 * EditContentWhenKeyBoardVisible when invoked inside composition. The text value goes to that call
 * as its value parameter.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

internal class EditContentWhenKeyBoardVisibleLambda(
    private val visible: Boolean,
    private val modifier: Modifier,
    private val editContent: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val onTextFiledDone: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        EditContentWhenKeyBoardVisible(
            visible = visible,
            modifier = modifier,
            value = editContent,
            onValueChange = onValueChange,
            onTextFiledDone = onTextFiledDone
        )
    }
}
