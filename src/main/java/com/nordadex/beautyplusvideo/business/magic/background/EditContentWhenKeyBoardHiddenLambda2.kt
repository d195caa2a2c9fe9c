/*
 * Calls EditContentWhenKeyBoardHidden again with the visibility, modifier, text value and click
 * callback captured at construction, so a caller can rerun that composable later with the same
 * arguments.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

import kotlin.jvm.internal.Lambda

internal class EditContentWhenKeyBoardHiddenLambda2(
    private val visible: Boolean,
    private val modifier: Modifier,
    private val editContent: TextFieldValue,
    private val onClick: () -> Unit,
    private val `$changed`: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  private val body: @Composable () -> Unit = {
    EditContentWhenKeyBoardHidden(isVisible = visible, modifier = modifier,
        value = editContent, onEditorExit = onClick)
  }

  /**
   * The incoming p2 is ignored; the stored `$changed` flags are passed instead, with their lowest
   * bit set.
   */
  override fun invoke(
    p1: Composer,
    p2: Int
  ) {
    // Recomposes the content with the composer handed in, forcing it to run again.
    @Suppress("UNCHECKED_CAST")
    (body as Function2<Composer, Int, Unit>).invoke(p1, `$changed` or 1)
  }
}
