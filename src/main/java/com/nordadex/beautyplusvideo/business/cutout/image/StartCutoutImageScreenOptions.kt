/*
 * A singleton function that receives a screen navigation options builder and leaves it unchanged.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import com.nordadex.androidx.navigation.fragment.screen.ScreenNavOptionsBuilder

object StartCutoutImageScreenOptions : Function1<ScreenNavOptionsBuilder, Unit> {
  override fun invoke(p1: ScreenNavOptionsBuilder) {}
}
