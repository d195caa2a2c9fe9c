/*
 * Calls ModeTitle again with the captured title, selection state, click handler and defaults mask,
 * setting the lowest change bit so the call is treated as changed.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.compose.runtime.Composer

internal class ModeTitle4(
        private val titleId: Int,
        private val isSelected: Boolean,
        private val onClick: () -> Unit,
        private val changed: Int,
        private val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        ModeTitle(titleId, isSelected, onClick, composer, changed or 1, defaults)
    }
}
