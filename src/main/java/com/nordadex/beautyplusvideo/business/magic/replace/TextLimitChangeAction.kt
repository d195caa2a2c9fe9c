package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import util.ScopeResolver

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
        // Only values of 140 characters or fewer reach textFieldValue; a 141-character edit is
        // dropped.
        if (value.a.c.length <= 140) {
            val overflow = value.a.c.length - 140
            if (overflow > 0) {
                val cursor = TextRange.d(value.b) - overflow
                val selectionEnd = TextRange.d(value.b)
                if (cursor >= 0) {
                    val prefix = value.a.c.substring(0, cursor)
                    val text = value.a.c
                    val suffix = text.substring(selectionEnd, text.length)
                    value = value.copy(ScopeResolver.concat(prefix, suffix), TextRange(cursor, cursor))
                } else {
                    value = value.copy(value.a.c.take(140), TextRange(140, 140))
                }
            }

            textFieldValue.value = value
        }

        // Runs for rejected edits too, so editContent and the callback always get the field's
        // current text, never the rejected input.
        editContent.value = textFieldValue.value.a.c
        onEditContentChanged(textFieldValue.value.a.c)
    }
}
