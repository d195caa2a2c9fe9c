/*
 * Builds a composable lambda that draws one feature's icon-font glyph inside a box, so a caller
 * can pass the finished icon slot along without needing the feature again.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.e
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.beautyplusvideo.utils.toStringId
import ui.unit.o_2

internal fun featureIconContent(feature: FeatureRepository.Feature): @Composable () -> Unit = {
    Box(
        modifier = Modifier.e(),
        contentAlignment = androidx.compose.ui.a_2.a_3.f
    ) {
        // The feature's iconid is not passed as-is but mapped through toStringId first, and that
        // result is the id IconFontRes draws.
        IconFontRes(
            id = feature.iconid.toStringId(),
            fontSize = o_2.e(28)
        )
    }
}
