/*
 * Forwards each upstream value as an AREffectBase when it is one, and otherwise emits null via the
 * as? cast.
 */
package com.nordadex.beautyplusvideo.business.editor

import app.ar.effect.AREffectBase
import kotlinx.coroutines.flow.FlowCollector

internal class TrackEffectMapCollector<T>(
    private val collector: FlowCollector<AREffectBase<*, *>?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(value as? AREffectBase<*, *>)
    }
}
