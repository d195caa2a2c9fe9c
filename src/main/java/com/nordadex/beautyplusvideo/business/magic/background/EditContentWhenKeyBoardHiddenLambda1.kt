/*
 * Builds the collapsed editor bar shown while the keyboard is hidden. The bar is a full-width,
 * 44dp-tall rounded strip inside 16dp of padding, holding an edit icon and one line of text. The
 * text is the current edit content, or a guide message when that content is empty, and its color
 * shows which of the two is on screen. Tapping anywhere on the bar calls onClick and shows no
 * press feedback. The body is composed inside an AnimatedVisibilityScope that the caller passes to
 * invoke.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nordadex.androidx.ui.compose.icon.IconFont
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

import kotlin.jvm.internal.Lambda

internal class EditContentWhenKeyBoardHiddenLambda1(
    private val onClick: () -> Unit,
    private val `$dirty`: Int,
    private val editContent: TextFieldValue
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
  /**
   * Built once for each instance from the editContent given at construction, so showing a new text
   * value needs a new instance.
   */
  private val body: @Composable AnimatedVisibilityScope.() -> Unit = {
    val editContend = editContent
    Box(modifier = Modifier.padding(16.dp)) {
      val content: @Composable RowScope.() -> Unit = {
        Spacer(modifier = Modifier.width(16.dp))
        IconFont(id = R.string.ic_all_edit, color = AppTheme.colors.primary, size = 20.sp)
        Spacer(modifier = Modifier.width(8.dp))
        var placeholder: String = editContend.text
        if (placeholder.length == 0) {
          // Runs only when the text is empty: "" shows this guide message, while "sky" would be
          // shown as it is.
          placeholder = stringResource(R.string.copy_ai_bg_guide_message_2)
        }
        val maxLines: Int = 1
        Text(
          text = placeholder,
          modifier = Modifier.padding(end = 16.dp),
          color = if (editContent.text.length == 0) {
            // Empty content is drawn in the primary color, the same as the icon, and typed content
            // in the secondary color, so the two states look different.
            AppTheme.colors.primary
          } else {
            AppTheme.colors.secondary
          },
          fontSize = 14.sp,
          textAlign = TextAlign.Center,
          overflow = TextOverflow.Ellipsis,
          maxLines = maxLines
        )
      }
      // remember keeps one MutableInteractionSource across recompositions, and a null indication
      // means a press draws no ripple or highlight.
      Row(
        modifier = Modifier.fillMaxWidth(1f).height(44.dp)
          .clip(shape = ButtonDefaults.shape)
          .background(AppTheme.colors.background)
          .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onClick() }
          ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = content
      )
    }
  }

  override fun invoke(
    p1: AnimatedVisibilityScope,
    p2: Composer,
    p3: Int
  ) {
    // Runs the composable body with the composer handed in by the caller. The body is a composable
    // lambda: Kotlin's cast to a three-argument function type would read its arity as 2 and fail.
    (body as ComposableLambda).invoke(p1, p2, p3)
  }
}
