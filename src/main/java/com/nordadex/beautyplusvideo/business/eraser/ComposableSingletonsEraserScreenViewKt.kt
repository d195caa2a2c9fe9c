/*
 * Holds composable lambdas as object properties, so callers can pass the same instances as content
 * slots instead of building new lambdas. Two of them draw nothing. The other two draw a single
 * line of text in a Row, taken from a string resource, colored with the theme's text color, at
 * 15sp and medium weight.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

object ComposableSingletonsEraserScreenViewKt {
  val emptyContent: @Composable () -> Unit = {
  }

  val otherEmptyContent: @Composable () -> Unit = {
  }

  /**
   * The classic and traceless labels differ only in their string resource, so a change to the text
   * style has to be made in both.
   */
  val copyClassicLabel: @Composable () -> Unit = {
    Row(modifier = Modifier) {
      Text(
        text = stringResource(id = R.string.copy_classic),
        color = AppTheme.colors.text,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium
      )
    }
  }

  val copyTracelessLabel: @Composable () -> Unit = {
    Row(modifier = Modifier) {
      Text(
        text = stringResource(id = R.string.copy_traceless),
        color = AppTheme.colors.text,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium
      )
    }
  }
}
