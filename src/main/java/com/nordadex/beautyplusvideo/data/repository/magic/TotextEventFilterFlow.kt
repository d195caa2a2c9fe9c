/*
 * Narrows a flow of values of any type to its TotextEvent items and drops everything else, nulls
 * included.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import com.nordadex.kmp.image.totext.TotextEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TotextEventFilterFlow(private val source: Flow<*>) :
    Flow<TotextEvent> {
    override suspend fun collect(collector: FlowCollector<TotextEvent>) {
        source.collect {
            // The is-check smart-casts it, so emit accepts it as a TotextEvent without an explicit
            // cast.
            if (it is TotextEvent) {
                collector.emit(it)
            }
        }
    }
}
