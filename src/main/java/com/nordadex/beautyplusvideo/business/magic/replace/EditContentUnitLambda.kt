/*
 * An offset function that returns IntOffset.Zero for every size it receives.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal object EditContentUnitLambda : (IntSize) -> IntOffset {
    override fun invoke(size: IntSize): IntOffset {
        return IntOffset.Zero
    }
}
