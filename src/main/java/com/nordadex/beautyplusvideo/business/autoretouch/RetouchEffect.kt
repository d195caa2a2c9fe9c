/*
 * Lists five retouch effects, each with two string resource ids held in iconFont and effectName;
 * RetouchEffectData maps each constant to one of its own fields.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import com.nordadex.beautyplusvideo.R

enum class RetouchEffect(val iconFont: Int, val effectName: Int) {
    AUTO_BEAUTY(R.string.ic_beautify_auto, R.string.copy_beautify_auto),
    SLIM(R.string.ic_beautify_slim, R.string.copy_slim),
    SMOOTH(R.string.ic_beautify_smooth, R.string.copy_smooth),
    /**
     * ACNE is the one on/off effect, so its value in RetouchEffectData is only ever read as 1 for
     * on and 0 for off.
     */
    ACNE(R.string.ic_beautify_acne, R.string.copy_acne),
    DARK_CIRCLES(R.string.ic_beautify_darkcircles, R.string.copy_dark_circles)
}
