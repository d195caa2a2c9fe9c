/*
 * Draws the feature at a given index as a full-width PrimaryFunctionItem. The class is a
 * composable (Int) -> Unit, so an instance can serve as list or grid item content. The click
 * lambda is remembered, keyed on onItemClick and the feature.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository.Feature

class HomeScreenContentFeatureCell(
    private val featureList: List<Feature>,
    private val onItemClick: (Feature) -> Unit,
    private val dirty: Int
) : @Composable (Int) -> Unit {

    @Composable
    override fun invoke(index: Int) {
        // An index at or past featureList.size renders nothing instead of throwing.
        if (featureList.size > index) {
            val feature = featureList[index]
            PrimaryFunctionItem(
                modifier = Modifier.fillMaxWidth(),
                featureItem = feature,
                onClick = remember(onItemClick, feature) { { onItemClick(feature) } }
            )
        }
    }

}
