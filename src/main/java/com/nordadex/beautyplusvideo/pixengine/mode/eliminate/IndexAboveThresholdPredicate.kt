/*
 * Accepts values whose first position in the owner's items lies beyond the owner's current index.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.eliminate

import java.util.function.Predicate

class IndexAboveThresholdPredicate(private val owner: BoundedRecentList<*>) : Predicate<Any?> {
    override fun test(value: Any?): Boolean = owner.items.indexOf(value) > owner.index
}
