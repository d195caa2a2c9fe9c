/*
 * Function object that returns a MutableState seeded with a generated view id.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SubBottomContainerIdProvider : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> {
        // Each call creates a new state holding a new id.
        return mutableStateOf(View.generateViewId())
    }
}
