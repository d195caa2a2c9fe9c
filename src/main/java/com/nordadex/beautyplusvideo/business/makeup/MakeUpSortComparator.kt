/*
 * Orders makeup entities by ascending sort value, for sorting with sortedWith and similar calls.
 */
package com.nordadex.beautyplusvideo.business.makeup

import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity

class MakeUpSortComparator : Comparator<MakeUpEntity> {
    override fun compare(a: MakeUpEntity, b: MakeUpEntity): Int {
        return compareValues(a.sort, b.sort)
    }
}
