/*
 * A no-argument callback that passes its stored feature to onItemClick every time it is invoked.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.data.repository.FeatureRepository.Feature

class HomeScreenContentFeatureConstrainClick(
    private val onItemClick: (Feature) -> Unit,
    private val feature: Feature
) : () -> Unit {

    override fun invoke() {
        onItemClick(feature)
    }
}
