/*
 * Handles a feature tap by launching a coroutine in the home screen's lifecycle scope. Once
 * AnalyticsSource.ready is true, the coroutine clears the current task id and passes the feature's
 * id to the state holder.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.lifecycle.lifecycleScope
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import analytics.AnalyticsSource

internal class FeatureClickListener(val `$receiver`: HomeScreen) : (FeatureRepository.Feature) -> Unit {
    override fun invoke(it: FeatureRepository.Feature) {
        // If the screen is destroyed while the coroutine waits, the coroutine is cancelled and the
        // tap is dropped.
        `$receiver`.lifecycleScope.launch {
            // Wait until the flag turns true before handling the feature
            AnalyticsSource.ready.first { it }
            `$receiver`.flushCurrentTaskId()
            `$receiver`.homeScreenStateHolder
                .invokeMethodByFeatureId(`$receiver`, it.featureid)
        }
    }
}
