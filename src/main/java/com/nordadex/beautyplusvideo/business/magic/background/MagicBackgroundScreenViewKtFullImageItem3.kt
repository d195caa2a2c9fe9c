/*
 * Stores a resource id and a click callback, then renders FullImageItem inside composition,
 * passing resId as iconRes.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.runtime.Composable

internal class MagicBackgroundScreenViewKtFullImageItem3(
    private val resId: Int,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        FullImageItem(
            iconRes = resId,
            onClick = onClick,
        )
    }
}
