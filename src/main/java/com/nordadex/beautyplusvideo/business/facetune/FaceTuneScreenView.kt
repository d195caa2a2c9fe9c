package com.nordadex.beautyplusvideo.business.facetune

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.nordadex.beautyplusvideo.style.AppTheme
import shape.Shapes

// Small 4dp indicator shown inside an AnimatedVisibility block
internal val FaceTuneSurface: @Composable AnimatedVisibilityScope.() -> Unit = {
    val surfaceColor = AppTheme.colors.indicator

    Surface(
        modifier = Modifier.size(4.dp),
        shape = Shapes.rounded,
        color = surfaceColor
    ) {
    }
}
