/*
 * Compose keyboard-action handler that ignores its KeyboardActionScope, so triggering the IME
 * action does nothing.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.foundation.text.KeyboardActionScope

internal object MagicReplaceScreenView_InputTips_Check_1_1 : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
    }
}
