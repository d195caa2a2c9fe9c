/*
 * Stores an icon resource id and a click callback, and renders them as a CenterIconItem when
 * composed.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.runtime.Composable

internal class CenterIconItemContent(private val `$resId`: Int,private val onClick: Function0<Unit>) {
    @Composable
    fun invoke() {
        CenterIconItem(iconRes = `$resId`, onClick = onClick)
    }
}
