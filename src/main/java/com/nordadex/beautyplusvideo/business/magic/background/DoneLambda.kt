/*
 * Adapts a no-argument callback to a keyboard-action handler: invoking it with any
 * KeyboardActionScope just calls onTextFiledDone.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.foundation.text.KeyboardActionScope

import kotlin.jvm.internal.Lambda

internal class DoneLambda(
    private val onTextFiledDone: () -> Unit
) : Lambda<Unit>(1), Function1<KeyboardActionScope, Unit> {
  override fun invoke(p1: KeyboardActionScope) {
    onTextFiledDone()
  }
}
