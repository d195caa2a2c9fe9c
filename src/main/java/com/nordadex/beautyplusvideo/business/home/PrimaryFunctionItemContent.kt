package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.beautyplusvideo.utils.toStringId

@Composable
fun PrimaryFunctionItemContent(
    featureItem: FeatureRepository.Feature
) {
    // Fills all space the parent grants and centres the icon; the 28sp size grows with the user's
    // font scale.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The feature's icon id is resolved to its string id and drawn with the icon font
        IconFontRes(
            featureItem.iconid.toStringId(),
            fontSize = 28.sp
        )
    }
}
