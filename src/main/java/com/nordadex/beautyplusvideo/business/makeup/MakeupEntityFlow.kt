/*
 * Adapts a flow of entity lists into MakeupEntityList values, and each collection runs the
 * upstream again with every list passed through a new sorting collector.
 */
package com.nordadex.beautyplusvideo.business.makeup

import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MakeupEntityFlow(private val upstream: Flow<List<MakeUpEntity>>, private val holder: MakeupStateHolder) : Flow<MakeupEntityList> {
    override suspend fun collect(collector: FlowCollector<MakeupEntityList>) {
        upstream.collect(MakeupEntitySortingCollector(collector, holder))
    }
}
