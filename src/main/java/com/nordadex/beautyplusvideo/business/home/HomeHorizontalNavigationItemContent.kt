/*
 * Draws one cell of a horizontal lazy row of features: a clickable column of fixed width, holding
 * a 48dp rounded tile and a centered 12sp label. The class is itself a composable (LazyItemScope,
 * Int) function, so a lazy list can use an instance directly as its item content. Each call looks
 * up items[index] and reads the shared itemWidth state. Because that state is read during
 * composition, writing a new width recomposes every cell that uses it.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository.Feature
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.utils.toStringId

class HomeHorizontalNavigationItemContent(
    private val items: List<Feature>,
    private val onItemClick: (Feature) -> Unit,
    private val dirty: Int,
    private val itemWidth: MutableState<Float>,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // There is no bounds check here, so the caller must keep index below items.size or the
        // lookup throws.
        val item = items[index]
        // The item width is kept in pixels and converted to dp here
        val horizontalModifier = Modifier.width(with(LocalDensity.current) { itemWidth.value.toDp() })
        // remember keeps the same interaction source across recompositions of this cell.
        val interactionSource = remember { MutableInteractionSource() }
        // With indication set to null, a tap shows no visual feedback. The click lambda is rebuilt
        // only when onItemClick or item changes.
        Column(
            modifier = horizontalModifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = remember(onItemClick, item) { { onItemClick(item) } }
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(2.dp))
            Surface(modifier = Modifier.size(48.dp), shape = RoundedCornerShape(12.dp),
                color = AppTheme.colors.surface) {
                PrimaryFunctionItemContent(item)
            }
            Spacer(Modifier.height(6.dp))
            // The line height equals the font size, so a label that wraps adds no extra leading.
            Text(
                item.key.toStringId(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                color = AppTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                lineHeight = 12.sp,
            )
            Spacer(Modifier.height(8.dp))
        }
    }

}
