/*
 * Task kinds, each with a string resource for its title.
 */
package com.nordadex.beautyplusvideo.multitasking

import androidx.annotation.StringRes
import com.nordadex.beautyplusvideo.R

enum class MultiTaskType(@StringRes val title: Int) {
    ENHANCE(R.string.copy_quality_enhance)
}
