/*
 * Composes one text for the editor's placeholder slot. It shows the current edit content, or a
 * fixed placeholder string when the content is empty, always in the primary color at 14sp with a
 * 20sp line height.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

import kotlin.jvm.internal.Lambda

internal class PlaceholderLambda(
    private val editContent: TextFieldValue
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  /**
   * Reads the editContent captured at construction, so it keeps showing that value until a new
   * instance is made. For example, empty text gives the placeholder string, and "cat" gives "cat".
   */
  private val body: @Composable () -> Unit = {
    var placeholder: String = editContent.text
    if (placeholder.length == 0) {
      placeholder = stringResource(R.string.copy_ai_generate_text_placeholder)
    }
    Text(text = placeholder, color = AppTheme.colors.primary, fontSize = 14.sp,
        textAlign = TextAlign.Start, lineHeight = 20.sp, overflow = TextOverflow.Ellipsis)
  }

  override fun invoke(
    p1: Composer,
    p2: Int
  ) {
    // Runs the composable body with the composer handed in by the caller.
    @Suppress("UNCHECKED_CAST")
    (body as Function2<Composer, Int, Unit>).invoke(p1, p2)
  }
}
