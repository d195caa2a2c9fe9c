/*
 * Hides the software keyboard when invoked; a null controller makes the call do nothing.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.ui.platform.SoftwareKeyboardController

import kotlin.jvm.internal.Lambda

internal class KeyboardHideLambda(
    private val keyboardController: SoftwareKeyboardController?
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    keyboardController?.hide()
  }
}
