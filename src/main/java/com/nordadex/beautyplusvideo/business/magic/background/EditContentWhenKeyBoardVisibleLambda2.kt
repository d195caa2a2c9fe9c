/*
 * Maps every IntSize to IntOffset.Zero, so any code that uses it as a size-to-offset function gets
 * no shift, whatever the size.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import kotlin.jvm.internal.Lambda

internal object EditContentWhenKeyBoardVisibleLambda2 : Lambda<IntOffset>(1), Function1<IntSize, IntOffset> {
  override fun invoke(p1: IntSize): IntOffset {
    return IntOffset.Zero
  }
}
