/*
 * Text-change callback that receives a Compose TextFieldValue and discards it without storing
 * anything.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.ui.text.input.TextFieldValue

internal object MagicReplaceScreenView_InputTips_Check_1_2 : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
    }
}
