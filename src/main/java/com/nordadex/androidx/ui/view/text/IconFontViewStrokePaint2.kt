/*
 * A function object that builds stroke paint for icon font views.
 */
package com.nordadex.androidx.ui.view.text

import android.text.TextPaint

internal object IconFontViewStrokePaint2: () -> TextPaint {
    override fun invoke(): TextPaint {
        // A fresh TextPaint is returned on each call, so callers never share paint state.
        return TextPaint()
    }
}
