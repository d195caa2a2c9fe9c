/*
 * Turns each upstream list into a MakeupEntityList, which is a sorted copy led by the holder's
 * none entity.
 */
package com.nordadex.beautyplusvideo.business.makeup

import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity
import kotlinx.coroutines.flow.FlowCollector

// Sorts the incoming entities and puts the "none" entry in front of them.
internal class MakeupEntitySortingCollector<T>(private val collector: FlowCollector<MakeupEntityList>, private val holder: MakeupStateHolder) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val list = value as List<MakeUpEntity>
        val entities = ArrayList<MakeUpEntity>()
        entities.addAll(list)
        // Lists of zero or one item skip the comparator, and the result still gets the none entry,
        // so it is never empty.
        if (entities.size > 1) {
            entities.sortWith(MakeUpSortComparator())
        }
        entities.add(0, holder.noneEntity)
        collector.emit(MakeupEntityList(entities))
    }
}
