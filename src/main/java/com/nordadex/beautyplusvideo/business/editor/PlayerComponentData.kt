/*
 * Groups a change callback, a container layout and a background color into one immutable value.
 */
package com.nordadex.beautyplusvideo.business.editor

import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback

data class PlayerComponentData(
    val adapter: EditChangeCallback,
    val playerContainer: FrameLayout,
    val bgColor: Color
)
