/*
 * Replaces any existing analytics engines with a new single-element list holding one
 * FirebaseAnalyticsEngine, then enables analytics.
 */
package com.nordadex.beautyplusvideo

import analytics.AnalyticsConfig
import com.nordadex.konnect.analytics.firebase.FirebaseAnalyticsEngine

internal object BvInitializerInitialize8 : (AnalyticsConfig) -> Unit {
    override fun invoke(analytics: AnalyticsConfig) {
        analytics.engines = listOf(FirebaseAnalyticsEngine())
        analytics.enabled = true
    }
}
