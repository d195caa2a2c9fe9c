/*
 * Flow that re-emits only the true values of its source by wrapping each collector in
 * FilteredCollector.
 */
package com.nordadex.beautyplusvideo.business.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

private class FilteredFlow(val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FilteredCollector(collector))
    }
}
