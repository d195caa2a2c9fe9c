/*
 * Adapts a Boolean collector so each non-null value emits true and each null emits false.
 */
package com.nordadex.beautyplusvideo.business.editor

import kotlinx.coroutines.flow.FlowCollector

internal class BitmapPresenceCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(value != null)
    }
}
