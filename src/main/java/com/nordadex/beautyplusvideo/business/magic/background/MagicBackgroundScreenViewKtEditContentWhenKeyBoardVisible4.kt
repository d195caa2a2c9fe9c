/*
 * Holds the arguments for EditContentWhenKeyBoardVisible as fields and renders it when invoked
 * inside composition. Names change on the way: visible becomes isVisible, editContent becomes
 * value, and onTextFiledDone is passed as onEditorExit.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

internal class MagicBackgroundScreenViewKtEditContentWhenKeyBoardVisible4(
    private val visible: Boolean,
    private val modifier: Modifier,
    private val editContent: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val onTextFiledDone: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        EditContentWhenKeyBoardVisible(
            isVisible = visible,
            modifier = modifier,
            value = editContent,
            onValueChange = onValueChange,
            onEditorExit = onTextFiledDone
        )
    }
}
