/*
 * Singleton (RectF) -> Unit whose invoke ignores the rectangle and does nothing.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import android.graphics.RectF

internal object MagicBackgroundScreenViewKtMagicBackgroundScreenView1 : (RectF) -> Unit {
    override fun invoke(it: RectF) {
    }
}
