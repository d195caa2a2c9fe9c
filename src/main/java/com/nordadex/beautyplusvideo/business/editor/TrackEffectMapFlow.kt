/*
 * Converts a TrackEffect stream into a nullable AREffectBase stream, where a TrackEffect that is
 * not an AREffectBase becomes null, by collecting upstream through TrackEffectMapCollector.
 */
package com.nordadex.beautyplusvideo.business.editor

import app.ar.effect.AREffectBase
import app.matte.TrackEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TrackEffectMapFlow(
    private val upstream: Flow<TrackEffect<*, *>>
) : Flow<AREffectBase<*, *>?> {

    override suspend fun collect(collector: FlowCollector<AREffectBase<*, *>?>) {
        upstream.collect(TrackEffectMapCollector(collector))
    }
}
