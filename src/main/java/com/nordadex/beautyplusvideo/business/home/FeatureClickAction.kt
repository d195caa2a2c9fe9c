/*
 * Wraps a feature-click callback and one fixed feature into a no-argument function that hands that
 * same feature to the callback each time it runs.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.data.repository.FeatureRepository

internal class FeatureClickAction(
    private val onItemClick: (feature: FeatureRepository.Feature) -> Unit,
    private val featureItem: FeatureRepository.Feature
) : Function0<Unit> {
    override fun invoke() {
        onItemClick.invoke(featureItem)
    }
}
