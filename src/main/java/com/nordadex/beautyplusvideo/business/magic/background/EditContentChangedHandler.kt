/*
 * Text-field change handler that keeps a new value only if it has at most 140 characters, then
 * passes the stored text on.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class EditContentChangedHandler(
    private val `$textFieldValue`: MutableState<TextFieldValue>,
    private val `$editContent`: MutableState<String>,
    private val onEditContentChanged: (String) -> Unit
) : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
        // 文本内容不超过限定长度
        if(it.text.length <= 140) {
            `$textFieldValue`.value = it.limitTextTo140()
        }
        // This runs even when the input is rejected, so pasting 150 characters passes on the
        // previous text again.
        `$editContent`.value = `$textFieldValue`.value.text
        onEditContentChanged(`$textFieldValue`.value.text)
    }
}
