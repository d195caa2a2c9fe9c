/*
 * Shared stateless feature callback that ignores the given feature and returns Unit.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.data.repository.FeatureRepository

internal object FeatureNoOpHandler : (FeatureRepository.Feature) -> Unit {
    override fun invoke(
        it: FeatureRepository.Feature,
    ) = Unit
}
