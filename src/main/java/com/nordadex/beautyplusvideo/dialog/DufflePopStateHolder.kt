/*
 * Picks at most one popup to show from the stored pops and records a popup once it has been shown.
 * topDialogEntity sorts the repository's pops by weight, filters them by count, trigger and two
 * billing flags, and exposes one choice or null as a StateFlow. consume takes one snapshot of the
 * pops, moves the lastAppear marker to the shown entity, raises its counters and writes the list
 * back on the IO dispatcher.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.lifecycle.viewModelScope
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.DufflePopEntity
import com.nordadex.beautyplusvideo.data.repository.DufflePopRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import kotlin.comparisons.compareValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class DufflePopStateHolder(
    private val popupRepository: DufflePopRepository,
    private val billingRepository: BillingRepository
) : BasicStateHolder() {

    class WeightComparator : Comparator<DufflePopEntity> {
        override fun compare(o1: DufflePopEntity, o2: DufflePopEntity): Int {
            // Passing o2 before o1 sorts by descending weight, so the heaviest pop comes first.
            return compareValues(o2.weight, o1.weight)
        }
    }

    val topDialogEntity: StateFlow<DufflePopEntity?> = popupRepository.pops.map {
        // Keeps only pops still under their number limit whose trigger wants a popup.
        it.sortedWith(WeightComparator()).filter { popEntity ->
            popEntity.popCount < popEntity.number && popEntity.trigger.isNeedPop()
        }
    }.combine(billingRepository.mappedTimeFlow) { list, vip ->
        list.filter {
            // 1 shows to everyone, 2 only when the mapped time flag is true, 3 only when it is
            // false, and any other value hides the pop.
            when (it.sub_status) {
                1 -> true
                2 -> vip
                3 -> !vip
                else -> false
            }
        }
    }.combine(billingRepository.storedFlagFlow){list,new->
        list.filter {
            // Same scheme as sub_status, checked against the stored flag.
            when (it.user_status) {
                1 -> true
                2 -> new
                3 -> !new
                else -> false
            }
        }
    }.map { list ->
        when(list.size){
            0->null
            1->list[0]
            else->{
                // With several candidates, the heaviest one not shown last time wins:
                // [A(lastAppear), B] gives B, and if every candidate is marked the result is null.
                list.filter { !it.lastAppear }.getOrNull(0)
            }
        }
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    fun consume(entity: DufflePopEntity){
        viewModelScope.launch {
            popupRepository.pops.first().apply {
                forEach {
                    // Clearing every marker first leaves entity as the only pop marked as last
                    // shown.
                    it.lastAppear=false
                }
                //update
                entity.lastAppear=true
                entity.popCount++
                entity.trigger.popCount++
            }.let { list ->
                withContext(Dispatchers.IO){
                    popupRepository.popDao.updateAll(list)
                }
            }
        }

    }
}
