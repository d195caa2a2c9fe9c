/*
 * Handles text-field edits: an edit of 140 characters or fewer is written to textFieldValue. The
 * field's current text, not the incoming one, is then copied into editContent and passed to
 * onEditContentChanged.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/*
 * Accepts edits of at most 140 characters; longer input leaves the field unchanged.
 */
internal class TextLimitChangeAction(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val editContent: MutableState<String>,
    private val onEditContentChanged: (String) -> Unit,
) : (TextFieldValue) -> Unit {
    override fun invoke(p1: TextFieldValue) {
        var value = p1
        // At the boundary, 140 characters pass and are stored, while 141 fail, so textFieldValue
        // keeps its prior value.
        if (value.text.length <= 140) {
            val overflow = value.text.length - 140
            if (overflow > 0) {
                val cursor = value.selection.end - overflow
                val selectionEnd = value.selection.end
                if (cursor >= 0) {
                    val prefix = value.text.substring(0, cursor)
                    val text = value.text
                    val suffix = text.substring(selectionEnd, text.length)
                    value = value.copy(prefix + suffix, TextRange(cursor, cursor))
                } else {
                    value = value.copy(value.text.take(140), TextRange(140, 140))
                }
            }

            textFieldValue.value = value
        }

        // Runs after every edit, even a rejected one, so editContent and the callback get the kept
        // text again and never the oversized input.
        editContent.value = textFieldValue.value.text
        onEditContentChanged(textFieldValue.value.text)
    }
}
