package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Held in an object, so each lambda is built once and reused on every recomposition.
 */
object ComposableSingletonsCutoutImageScreenViewKt {
  val `lambda-1`: ComposableLambda = composableLambdaInstance(-1410991662,
      false) { composer: Composer, changed: Int ->
    // Nothing changed since the last composition, so the group can be skipped
    if ((changed and 11) == 2 && composer.skipping) {
      // Skipped or not, the body emits nothing, so either path leaves this group empty.
      composer.skipToGroupEnd()
    }
  }


  val `lambda-2`: ComposableLambda = composableLambdaInstance(-504391973,
      false) { composer: Composer, changed: Int ->
    // Nothing changed since the last composition, so the group can be skipped
    if ((changed and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    }
  }
}
