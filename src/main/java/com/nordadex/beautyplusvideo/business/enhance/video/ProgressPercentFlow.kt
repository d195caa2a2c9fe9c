/*
 * Presents a Number flow as a Float flow. Each collect call collects the source again through
 * ProgressPercentCollector, so 100 arrives as 1.0.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgressPercentFlow(private val source: Flow<Number>) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(ProgressPercentCollector(collector))
    }
}
